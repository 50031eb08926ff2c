package nearby.api;

/**
 * The status of an endpoint, reported to ConnectionEventListener.onEndpointStatus.
 */
public final class EndpointStatus {
    private int level;

    public EndpointStatus(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }

    /**
     * Starts from a copy of the given status, so the status it was made from never changes.
     */
    public static final class Builder {
        private final EndpointStatus status;

        public Builder(EndpointStatus status) {
            this.status = new EndpointStatus(status.level);
        }

        public final Builder setLevel(int level) {
            this.status.level = level;
            return this;
        }

        public final EndpointStatus build() {
            return this.status;
        }
    }
}
