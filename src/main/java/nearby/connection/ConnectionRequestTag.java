/*
 * An empty final class with no fields or methods.
 */
package nearby.connection;

public final class ConnectionRequestTag {
}
