/*
 * Checks each permission in a list, requests only the ones not yet granted, and records in
 * needCheck whether a request went out. Subclasses handle the result, can use verifyPermissions on
 * the grant array, and can fall back to a dialog that sends the user to the app's settings.
 */
package com.cyvefen.hdmap.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvefen.hdmap.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that needs the location permissions before it goes on.
 */
public class CheckPermissionsActivity extends BaseActivity {

    /**
     * Results for this request arrive in onRequestPermissionsResult with code 0.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * A public, mutable array, so a subclass can change which permissions it checks.
     */
    public String[] requiredPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * True while a request for missing permissions is pending.
     */
    public boolean needCheck = true;

    /**
     * Requests the permissions not yet held, with request code 0.
     */
    public void checkPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted, nothing is requested and needCheck becomes
        // false.
        needCheck = !missing.isEmpty();
        if (needCheck) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns true only when every result is granted. An empty array, such as from an interrupted
     * request, also gives true.
     */
    public boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void showMissingPermissionDialog() {
        // The dialog cannot be dismissed by back or by touching outside, so the user must pick one
        // of its two buttons.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少定位权限，无法获取您的位置。\n请点击\"设置\"-\"权限\"，打开所需权限。")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes this screen.
                        finish();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The settings action needs the package: URI to open this app's own detail
                        // page. This screen stays open underneath, and nothing here checks the
                        // permissions again on return.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }
}
