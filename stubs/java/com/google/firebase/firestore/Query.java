// Stand-in for Cloud Firestore (not served): queries over the store kept on this machine; see README.md.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Equality filters (all must hold), then ordering (documents without an ordered field drop out;
 * ties and unordered queries go by document id), then the limit.
 */
public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionName;
    private final List<String> filterFields;
    private final List<Object> filterValues;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionName) {
        this(firestore, collectionName, Collections.<String>emptyList(), Collections.emptyList(),
                Collections.<String>emptyList(), Collections.<Direction>emptyList(), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionName, List<String> filterFields,
                  List<Object> filterValues, List<String> orderFields, List<Direction> orderDirections,
                  long limit) {
        this.firestore = firestore;
        this.collectionName = collectionName;
        this.filterFields = filterFields;
        this.filterValues = filterValues;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(firestore, collectionName, plus(filterFields, field),
                plus(filterValues, BeanMapper.toStored(value)), orderFields, orderDirections, limit);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, collectionName, filterFields, filterValues,
                plus(orderFields, field), plus(orderDirections, direction), limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        }
        return new Query(firestore, collectionName, filterFields, filterValues, orderFields, orderDirections, limit);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    /**
     * The listener gets the current result on the main looper, and again after each later write to
     * this collection that changes the result, until it is removed.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        SnapshotListenerRegistration registration = new SnapshotListenerRegistration(firestore, this, listener);
        firestore.addRegistration(registration);
        registration.schedule();
        return registration;
    }

    /** Runs the query against what is stored now. */
    QuerySnapshot run() {
        List<DocumentSnapshot> documents = firestore.readAll(collectionName);
        for (Iterator<DocumentSnapshot> it = documents.iterator(); it.hasNext(); ) {
            Map<String, Object> fields = it.next().fields();
            boolean keep = true;
            for (int i = 0; i < filterFields.size() && keep; i++) {
                String field = filterFields.get(i);
                // Filter fields are literal top-level keys here; Firestore reads dotted names as
                // nested paths.
                keep = fields.containsKey(field) && sameValue(fields.get(field), filterValues.get(i));
            }
            for (int i = 0; i < orderFields.size() && keep; i++) {
                keep = fields.containsKey(orderFields.get(i));
            }
            if (!keep) {
                it.remove();
            }
        }
        if (!orderFields.isEmpty()) {
            // a stable sort: equal documents stay in id order
            documents.sort((a, b) -> {
                for (int i = 0; i < orderFields.size(); i++) {
                    String field = orderFields.get(i);
                    int c = compareValues(a.fields().get(field), b.fields().get(field));
                    if (c != 0) {
                        return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
                    }
                }
                return 0;
            });
        }
        if (limit > 0 && documents.size() > limit) {
            documents = new ArrayList<>(documents.subList(0, (int) limit));
        }
        return new QuerySnapshot(documents);
    }

    private static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compareValues(a, b) == 0;
        }
        return Objects.equals(a, b);
    }

    /** Orders stored values: null, booleans, numbers, strings, then lists and maps (not ordered among themselves). */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number) {
            // Double.compare puts NaN above every number, unlike Firestore, which sorts NaN before
            // all numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        // Lists and maps tie here, while Firestore orders them by their elements and entries.
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        if (value instanceof List) return 4;
        return 5;
    }

    private static <E> List<E> plus(List<E> list, E element) {
        List<E> result = new ArrayList<>(list);
        result.add(element);
        return Collections.unmodifiableList(result);
    }
}
