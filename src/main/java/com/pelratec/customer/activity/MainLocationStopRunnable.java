package com.pelratec.customer.activity;

class MainLocationStopRunnable implements Runnable {
    final MainActivity activity;

    MainLocationStopRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Shares the lock with MainLocationListener. locationDone makes stop and notify happen
        // at most once.
        synchronized (MainActivity.lock){
            if(!activity.locationDone){
                activity.locationDone = true;
                activity.locationHelper.stopLocation();
                MainActivity.lock.notify();
            }
        }
    }
}
