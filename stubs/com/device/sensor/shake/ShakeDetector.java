// Working replacement for the outside shake-detector library: it listens to the accelerometer and
// calls OnShakeListener.onShake when the acceleration passes a shake threshold.
package com.device.sensor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /** Acceleration, in units of Earth's gravity, that counts as a shake. */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;

    private static ShakeDetector instance;

    private final SensorManager sensorManager;
    private final OnShakeListener listener;

    private ShakeDetector(Context context, OnShakeListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public static void create(Context context, OnShakeListener listener) {
        stop();
        instance = new ShakeDetector(context, listener);
    }

    public static void start() {
        if (instance != null) {
            Sensor accelerometer = instance.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                instance.sensorManager.registerListener(instance, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public static void stop() {
        if (instance != null) {
            instance.sensorManager.unregisterListener(instance);
        }
    }

    public static void destroy() {
        stop();
        instance = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD_GRAVITY) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
