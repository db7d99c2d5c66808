/*
 * Decides which Bluetooth devices both scanners keep and report.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface DeviceFilter {
    boolean accept(BluetoothDevice device);

}
