// Plain stand-in for Merlin (connectivity listener), which is not served here: the network is always up, so while bound each connectable hears onConnect at once.
package com.novoda.merlin;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class Merlin {
    private final List<Connectable> connectables = new ArrayList<>();
    private final List<Disconnectable> disconnectables = new ArrayList<>();
    private boolean bound;

    Merlin() {
    }

    public void bind() {
        bound = true;
        for (Connectable connectable : new ArrayList<>(connectables)) {
            connectable.onConnect();
        }
    }

    public void unbind() {
        bound = false;
        connectables.clear();
        disconnectables.clear();
    }

    public void registerConnectable(Connectable connectable) {
        connectables.add(connectable);
        if (bound) {
            connectable.onConnect();
        }
    }

    /**
     * Stored but never called in this stub, which never reports a lost network, unlike Merlin,
     * which calls it on disconnect.
     */
    public void registerDisconnectable(Disconnectable disconnectable) {
        disconnectables.add(disconnectable);
    }

    public static class Builder {
        public Builder() {
        }

        public Builder withAllCallbacks() {
            return this;
        }

        public Builder withLogging(boolean withLogging) {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin();
        }
    }
}
