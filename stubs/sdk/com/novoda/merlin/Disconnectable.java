// Plain stand-in for Merlin (connectivity listener), which is not served here: told when the network goes down.
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}
