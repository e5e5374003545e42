// Stand-in for the report platform's com.fr.stable.core.UUID: random ids.
package com.fr.stable.core;

public final class UUID {

    private final java.util.UUID uuid;

    private UUID(java.util.UUID uuid) {
        this.uuid = uuid;
    }

    public static UUID randomUUID() {
        return new UUID(java.util.UUID.randomUUID());
    }

    @Override
    public String toString() {
        return uuid.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UUID && uuid.equals(((UUID) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
