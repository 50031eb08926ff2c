package com.lorvivel.nearbyshare.filemodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Declared service that the home screen stops on exit.
 */
public class CommunicationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
