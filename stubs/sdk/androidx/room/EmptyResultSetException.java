// Plain stand-in for androidx.room:room-rxjava2 (not served by the registries here): thrown by generated DAO
// code when a query of a Single return type finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
