function [idx, dist] = FeatureQuery(features, query)
%FEATUREQUERY Nearest stored feature vector for each query vector.
%   [IDX, DIST] = FEATUREQUERY(FEATURES, QUERY) takes FEATURES, an N-by-D
%   matrix holding one stored feature vector a row, and QUERY, an M-by-D
%   matrix. For each row of QUERY, IDX is the index of the nearest row of
%   FEATURES (Euclidean distance) and DIST is that distance; both are M-by-1.
%   Text inputs, such as '[0 0; 3 4; 6 8]', are read as numeric matrices.
%
%   Example
%      [idx, dist] = FeatureQuery([0 0; 3 4; 6 8], [2 3; 7 7])
%      % idx = [2; 3], dist = [1.4142; 1.4142]

if ischar(features), features = str2num(features); end
if ischar(query), query = str2num(query); end
if size(features, 2) ~= size(query, 2)
    error('FeatureQuery:width', ...
          'features and query must have the same number of columns');
end
idx = zeros(size(query, 1), 1);
dist = zeros(size(query, 1), 1);
for k = 1:size(query, 1)
    [dist(k), idx(k)] = min(sqrt(sum((features - query(k, :)).^2, 2)));
end
