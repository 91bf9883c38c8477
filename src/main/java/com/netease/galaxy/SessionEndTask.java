/*
 * Runnable that ends the session as pausing, then posts a force-upload event stamped 30 seconds
 * before now.
 */
package com.netease.galaxy;

class SessionEndTask implements Runnable {

    final GalaxyManager galaxy;

    SessionEndTask(GalaxyManager galaxy) {
        this.galaxy = galaxy;
    }

    @Override
    public void run() {
        GalaxyManager.endSession(true);
        BackgroundHandler.post(new Event("$", DeviceInfoUtils.getCurrentTimeMillis() - 30000L).setForceUpload(true));
    }
}
