/*
 * Runs classic Bluetooth discovery through one shared scanner. discover registers a broadcast
 * receiver once, clears the bonded and new device lists, and starts adapter discovery.
 * DiscoveryReceiver then sorts each found device that passes the optional DeviceFilter into those
 * lists, and passes found, bond-change and finished events to the ClassicListener. When discovery
 * fails to start, prepareAdapter turns the adapter off and on in the background and reports
 * through onAdapterRestarted. release unregisters the receiver and drops the lists, listener and
 * filter, so discover must run again before events are collected.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.lib.common.AppHolder;
import app.lib.common.text.StringUtils;
import app.lib.common.core.TaskExecutor;
import app.lib.common.ui.ToastUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ClassicScanner {
    public static volatile ClassicScanner instance;
    public final BluetoothAdapter adapter;
    /**
     * Filled by DiscoveryReceiver on each ACTION_FOUND: BOND_NONE devices go to newDevices and
     * BOND_BONDED ones to bondedDevices. Both lists are created lazily in discover and set to null
     * by release.
     */
    public List<BluetoothDevice> newDevices;
    public List<BluetoothDevice> bondedDevices;
    public volatile DiscoveryReceiver receiver;
    public ClassicListener listener;
    public DeviceFilter deviceFilter;
    /**
     * Tracks whether receiver is registered with the application context, so registerReceiver and
     * release each act once per cycle.
     */
    public boolean receiverRegistered;

    public static ClassicScanner getInstance() {
        // The first check skips locking once the scanner exists. The second check, under the class
        // lock, stops two racing first callers from each building one; volatile lets threads that
        // skip the lock see a fully built instance.
        if (instance == null) {
            synchronized (ClassicScanner.class) {
                if (instance == null) {
                    instance = new ClassicScanner();
                }
            }
        }

        return instance;
    }

    public ClassicScanner() {
        receiverRegistered = false;
        // getDefaultAdapter gives null on hardware without Bluetooth. discover then only stores
        // the listener, and enableIfNeeded and release check for null.
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void discover(ClassicListener listener) {
        this.listener = listener;
        if (this.adapter != null) {
            // Registers only when not yet registered. receiverRegistered lets release unregister once.
            this.registerReceiver();
            if (this.bondedDevices == null) {
                this.bondedDevices = new ArrayList<>();
            }

            if (this.newDevices == null) {
                this.newDevices = new ArrayList<>();
            }

            // The lists are reused across runs and cleared here, so an earlier discovery's results
            // never reach the next onDiscoveryFinished.
            this.bondedDevices.clear();
            this.newDevices.clear();
            // If discovery fails to start, it is not retried here. The adapter is cycled in the
            // background, and onAdapterRestarted, sent only if the adapter comes back on, is the
            // only follow-up signal.
            if (this.startDiscovery()) {
                if (this.listener != null) {
                    this.listener.onDiscoveryStarted();
                }
            } else {
                ToastUtil.show("蓝牙扫描异常，正在重试");
                this.prepareAdapter(true);
            }

        }
    }

    public boolean startDiscovery() {
        // Cancelling any running discovery first makes a repeated call restart it instead of
        // overlapping it.
        this.cancelDiscovery();
        return this.adapter.startDiscovery();
    }

    private void registerReceiver() {
        if (this.receiverRegistered) {
            return;
        }
        if (this.receiver == null) {
            this.receiver = new DiscoveryReceiver();
        }

        // ACTION_FOUND feeds the lists, ACTION_BOND_STATE_CHANGED reports pairing progress, and
        // ACTION_DISCOVERY_FINISHED delivers the final lists.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // release unregisters on the same application context, so both calls must use it.
        AppHolder.getContext().getApplicationContext().registerReceiver(this.receiver, filter);
        this.receiverRegistered = true;
    }

    public void cancelDiscovery() {
        if (this.adapter != null && this.adapter.isDiscovering()) {
            this.adapter.cancelDiscovery();
        }

    }

    /**
     * Runs the blocking enable and disable waits off the calling thread. With restart true the
     * adapter is turned off and on and onAdapterRestarted fires; with false it is only enabled if
     * off, and onAdapterReady fires. No callback fires if the adapter is still off after the wait.
     * The listener is read when the wait ends, so one set in the meantime still receives it.
     */
    public void prepareAdapter(final boolean restart) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public boolean ready;
            public void run() {
                if (restart) {
                    ready = ClassicScanner.this.cycleAdapter();
                } else {
                    ready = ClassicScanner.this.enableIfNeeded();
                }

                if (ready && ClassicScanner.this.listener != null) {
                    if (restart) {
                        ClassicScanner.this.listener.onAdapterRestarted();
                    } else {
                        ClassicScanner.this.listener.onAdapterReady();
                    }
                }
            }
        });
    }

    // Turns the adapter off (if on) and back on again
    private boolean cycleAdapter() {
        // Disabling is skipped when the adapter is already off. A cycle from the off state costs
        // only the 2-second enable wait; from the on state it takes about 3 seconds.
        if (this.adapter.isEnabled()) {
            this.adapter.disable();

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // An interrupt only ends the pause early, and the method still goes on to enable
                // the adapter.
                e.printStackTrace();
            }
        }

        return this.enableAndWait();
    }

    private boolean enableIfNeeded() {
        if (this.adapter != null) {
            if (this.adapter.isEnabled()) {
                return true;
            } else {
                return this.enableAndWait();
            }
        } else {
            return false;
        }
    }

    /**
     * Requests enable, waits a fixed 2 seconds, then reports the real state. False means the
     * adapter is absent or did not come on within that time.
     */
    private boolean enableAndWait() {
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

    @SuppressLint("NewApi")
    public boolean pair(String address) {
        this.cancelDiscovery();
        // Enable is only requested here, not awaited, before the bond attempt below.
        if (!this.adapter.isEnabled()) {
            this.adapter.enable();
        }

        // checkBluetoothAddress accepts only six upper-case hex pairs separated by colons. A
        // lower-case address makes pair return false without looking up a device.
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            BluetoothDevice device = this.getDeviceByAddress(address);
            // An already bonded device counts as success, and createBond is tried only otherwise.
            // A device the filter rejects returns false.
            if (this.passesFilter(device) && (device.getBondState() == BluetoothDevice.BOND_BONDED || device.createBond())) {
                return true;
            }
        }

        return false;
    }

    @SuppressLint("NewApi")
    public boolean bondWithPin(BluetoothDevice device, String pin) {
        // The PIN string is turned into bytes with the platform default charset and set before
        // createBond, so the pairing request can use it.
        device.setPin(pin.getBytes());
        return device.createBond();
    }

    // Calls BluetoothDevice.createBond through reflection
    public boolean createBondReflective(BluetoothDevice device) throws Exception {
        // getMethod finds only public methods, inherited ones included. Any lookup or invocation
        // failure propagates as the declared Exception, and the boxed Boolean result is unboxed on
        // return.
        Method createBondMethod = device.getClass().getMethod("createBond");
        return (Boolean)createBondMethod.invoke(device);
    }

    /**
     * Applies only the filter; it does not check bond state or whether discovery found the device.
     * An invalid address makes getRemoteDevice throw IllegalArgumentException instead of returning
     * false.
     */
    public boolean matchesAddress(String macAddress) {
        BluetoothDevice device = this.getDeviceByAddress(macAddress);
        return this.passesFilter(device);
    }

    public boolean isBonded(String address) {
        BluetoothDevice device = this.getDeviceByAddress(address);
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public boolean passesFilter(BluetoothDevice device) {
        // With no filter set, every device passes.
        return this.deviceFilter != null ? this.deviceFilter.accept(device) : true;
    }

    public BluetoothAdapter getAdapter() {
        return this.adapter;
    }

    public boolean isEnabled() {
        return this.adapter.isEnabled();
    }

    public BluetoothDevice getDeviceByAddress(String address) {
        // When no adapter was found at construction, this looks up the default adapter again.
        if (adapter != null){
            return this.adapter.getRemoteDevice(address);
        }
        BluetoothAdapter local = BluetoothAdapter.getDefaultAdapter();
        return local.getRemoteDevice(address);
    }

    public ClassicScanner setListener(ClassicListener listener) {
        this.listener = listener;
        return this;
    }

    public ClassicScanner setDeviceFilter(DeviceFilter deviceFilter) {
        this.deviceFilter = deviceFilter;
        return this;
    }

    public DeviceFilter getDeviceFilter() {
        return deviceFilter;
    }

    public boolean isValidAddress(String macAddress) {
        // Unlike pair, this upper-cases the address first, so lower-case hex digits count as
        // valid. A null or empty string returns false before the platform check.
        return !StringUtils.isEmpty(macAddress) && BluetoothAdapter.checkBluetoothAddress(macAddress.toUpperCase());
    }

    /**
     * Ends a discovery cycle. After this, discover rebuilds the lists and registers a new
     * receiver, because registerReceiver creates one whenever receiver is null.
     */
    public void release() {
        if (this.adapter != null) {
            this.adapter.cancelDiscovery();
        }

        if (this.receiverRegistered) {
            AppHolder.getContext().getApplicationContext().unregisterReceiver(this.receiver);
            this.receiverRegistered = false;
        }

        this.newDevices = null;
        this.bondedDevices = null;
        this.listener = null;
        this.receiver = null;
        this.deviceFilter = null;
    }

    /**
     * As an inner class, it reads the scanner's current listener, filter and lists at each
     * broadcast.
     */
    public class DiscoveryReceiver extends BroadcastReceiver {
        public DiscoveryReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device;
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (ClassicScanner.this.passesFilter(device)) {
                    // call onDeviceFound here
                    if (ClassicScanner.this.listener != null) {
                        ClassicScanner.this.listener.onDeviceFound(device);
                    }
                    // A device in BOND_BONDING is reported to onDeviceFound but stored in neither
                    // list. There is no contains check here, so a repeated ACTION_FOUND for the
                    // same device adds it again.
                    if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                        ClassicScanner.this.newDevices.add(device);
                    } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        ClassicScanner.this.bondedDevices.add(device);
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // call onBondStateChanged
                if (ClassicScanner.this.listener != null) {
                    ClassicScanner.this.listener.onBondStateChanged(device, intent);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (ClassicScanner.this.listener != null) {
                    // Hands over the live list objects, which the next discover clears and release
                    // sets to null.
                    ClassicScanner.this.listener.onDiscoveryFinished(ClassicScanner.this.bondedDevices, ClassicScanner.this.newDevices);
                }
            }

        }
    }

    public interface DiscoveryListener {
        void onDiscoveryStarted();
        void onDeviceFound(BluetoothDevice device);
        void onDiscoveryFinished(List<BluetoothDevice> bondedDevices, List<BluetoothDevice> newDevices);
    }

    /**
     * Adds bonding and adapter-power events to the discovery callbacks; discover takes this wider
     * type.
     */
    public interface ClassicListener extends DiscoveryListener {
        void onBondStateChanged(BluetoothDevice device, Intent intent);
        void onAdapterReady();
        void onAdapterRestarted();
    }
}
