package com.braromex.broadcast;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin component that the Reset Factory tile asks to activate.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
