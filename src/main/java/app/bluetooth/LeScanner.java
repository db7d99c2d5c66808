/*
 * Runs Bluetooth Low Energy scans through one shared scanner. scan clears the bonded and new
 * device lists, starts a legacy LE scan and arms a countdown. Each advertisement that passes the
 * optional DeviceFilter is sorted into those lists, and the listener can end the scan early by
 * accepting a device. Otherwise ScanTimer stops the scan after timeoutSeconds and reports the same
 * lists. stopScan cancels and discards the timer, so each start builds a fresh countdown from the
 * current timeout.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.CountDownTimer;

import app.lib.common.core.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public final class LeScanner {
    /**
     * Default scan length: 15 seconds becomes a 15000 ms countdown in ScanTimer.
     */
    public static final int SCAN_TIMEOUT_SECONDS = 15;
    public static volatile LeScanner instance;
    public final BluetoothAdapter adapter;
    public DeviceFilter deviceFilter;
    public List<BluetoothDevice> bondedDevices;
    public List<BluetoothDevice> newDevices;
    public ScanListener scanListener;
    public long timeoutSeconds = SCAN_TIMEOUT_SECONDS;
    /**
     * Created on the first startTimer and set to null by cancelTimer, so a changed timeoutSeconds
     * takes effect on the next scan.
     */
    public ScanTimer timer;
    /**
     * Held as one final object because stopLeScan must receive the same callback instance that
     * startLeScan was given.
     */
    public final BluetoothAdapter.LeScanCallback leScanCallback;

    public static LeScanner getInstance() {
        if (instance == null) {
            synchronized (LeScanner.class) {
                if (instance == null) {
                    instance = new LeScanner();
                }
            }
        }
        return instance;
    }

    public LeScanner() {
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            public void onLeScan(BluetoothDevice device, int rssi, byte[] data) {
                // The filter runs first, so rejected devices never reach the lists or
                // shouldAccept. A device in any other bond state, such as bonding, is offered to
                // shouldAccept but stored in neither list. A device that advertises again is
                // stored only once.
                if (LeScanner.this.matchesFilter(device)) {
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        if (LeScanner.this.bondedDevices != null && !LeScanner.this.bondedDevices.contains(device)) {
                            LeScanner.this.bondedDevices.add(device);
                        }
                    } else if (device.getBondState() == BluetoothDevice.BOND_NONE && LeScanner.this.newDevices != null
                            && !LeScanner.this.newDevices.contains(device)) {
                        LeScanner.this.newDevices.add(device);
                    }
                    // The first device that shouldAccept approves stops the scan and cancels the
                    // timer before the lists are reported, so ScanTimer does not report them a
                    // second time.
                    if (LeScanner.this.scanListener != null && LeScanner.this.scanListener.shouldAccept(device)) {
                        LeScanner.this.stopScan();
                        LeScanner.this.scanListener.onScanComplete(LeScanner.this.bondedDevices, LeScanner.this.newDevices);
                    }
                }
            }
        };
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Starts an enable attempt with no callback to notify.
     */
    public void checkEnabled() {
        this.notifyWhenEnabled(null);
    }

    private boolean ensureEnabled() {
        if (this.adapter != null) {
            if (this.adapter.isEnabled()) {
                return true;
            } else {
                return this.enableAdapter();
            }
        } else {
            return false;
        }
    }

    /**
     * ensureEnabled can block for about 2 seconds, so it runs as a TaskExecutor task. callback
     * runs within that task, and only when the adapter ends up on.
     */
    public void notifyWhenEnabled(final EnabledCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                if (ensureEnabled()) {
                    if (callback != null) {
                        callback.onEnabled();
                    }
                }
            }
        });
    }

    /**
     * Requests enable, waits a fixed 2 seconds, and returns true only if the adapter then reports
     * enabled.
     */
    private boolean enableAdapter() {
        if (this.adapter != null) {
            this.adapter.enable();
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.adapter.isEnabled()) {
                return true;
            }
        }

        return false;
    }

    /**
     * The listener is stored before the adapter check. onScanStarted fires after startScan
     * whatever startLeScan returns; with no adapter, nothing starts and no callback fires.
     */
    public void scan(ScanListener scanListener) {
        this.scanListener = scanListener;
        if (this.adapter != null) {
            if (this.newDevices == null) {
                this.newDevices = new ArrayList<>();
            }
            if (this.bondedDevices == null) {
                this.bondedDevices = new ArrayList<>();
            }
            this.newDevices.clear();
            this.bondedDevices.clear();
            this.startScan();
            if (this.scanListener != null) {
                this.scanListener.onScanStarted();
            }
        }
    }

    public void startScan() {
        // Stopping first cancels the old timer, so a rescan restarts the full countdown instead of
        // keeping the old deadline.
        this.stopScan();
        this.adapter.startLeScan(this.leScanCallback);
        this.startTimer();
    }

    public void startTimer() {
        // timer is null only on first use or after cancelTimer. For example, setTimeoutSeconds(30)
        // followed by scan gives a 30000 ms countdown.
        if (this.timer == null) {
            this.timer = new ScanTimer(this.timeoutSeconds);
        }
        this.timer.start();
    }

    public void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public void stopScan() {
        if (this.adapter != null) {
            this.adapter.stopLeScan(leScanCallback);
            this.cancelTimer();
        }
    }

    public boolean matchesFilter(BluetoothDevice device) {
        return this.deviceFilter != null ? this.deviceFilter.accept(device) : true;
    }

    public BluetoothAdapter getAdapter() {
        return this.adapter;
    }

    public boolean isAdapterEnabled() {
        return this.adapter.isEnabled();
    }

    public DeviceFilter getDeviceFilter() {
        return deviceFilter;
    }

    public BluetoothDevice getDeviceByAddress(String address) {
        if (adapter != null){
            return this.adapter.getRemoteDevice(address);
        }
        BluetoothAdapter local = BluetoothAdapter.getDefaultAdapter();
        return local.getRemoteDevice(address);
    }

    public LeScanner setTimeoutSeconds(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }

    public LeScanner setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
        return this;
    }

    public LeScanner setDeviceFilter(DeviceFilter deviceFilter) {
        this.deviceFilter = deviceFilter;
        return this;
    }

    /**
     * timeoutSeconds keeps its value and the other state is cleared, so the filter and listener
     * must be set again before the next scan.
     */
    public void reset() {
        this.stopScan();
        this.bondedDevices = null;
        this.newDevices = null;
        this.scanListener = null;
        this.deviceFilter = null;
    }

    public class ScanTimer extends CountDownTimer {
        public ScanTimer(long timeoutSeconds) {
            // Converts seconds to milliseconds with a 1-second tick that onTick ignores; 15 gives
            // 15000 ms.
            super(timeoutSeconds * 1000L, 1000L);
        }
        public void onFinish() {
            LeScanner.this.stopScan();
            if (LeScanner.this.scanListener != null) {
                LeScanner.this.scanListener.onScanComplete(LeScanner.this.bondedDevices, LeScanner.this.newDevices);
            }
        }

        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * shouldAccept runs for every advertisement that passes the filter, including repeats from a
     * device already in a list.
     */
    public interface ScanListener {
        void onScanStarted();
        void onScanComplete(List<BluetoothDevice> bondedDevices, List<BluetoothDevice> newDevices);
        boolean shouldAccept(BluetoothDevice device);
    }

    public interface EnabledCallback {
        void onEnabled();
    }
}
