/*
 * A WorkManager job that calls MainActivity.fetchSystemNotifications with the application context
 * and null, and reports success in every case.
 */
package com.example.pstvcm;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class NotificationWorker extends Worker {

    public NotificationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        MainActivity.fetchSystemNotifications(getApplicationContext(), null);
        return Result.success();
    }
}
