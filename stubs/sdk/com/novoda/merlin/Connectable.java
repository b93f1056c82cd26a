// Plain stand-in for Merlin (connectivity listener), which is not served here: told when the network is up.
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
