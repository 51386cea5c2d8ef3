// Stand-in for the Egret Native engine's player interface (the engine is not rebuilt here):
// only the handler type that JsProxy and MainActivity use.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
