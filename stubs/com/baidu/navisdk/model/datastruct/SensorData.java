// Stand-in for the Baidu navigation SDK's sensor sample (com.baidu.navisdk.model.datastruct),
// written for this app: a plain holder of the device's heading, pitch and roll.
package com.baidu.navisdk.model.datastruct;

public class SensorData {
    public float heading;
    public float pitch;
    public float roll;
    public long time;

    public SensorData() {
    }

    public SensorData(float heading, float pitch, float roll) {
        this.heading = heading;
        this.pitch = pitch;
        this.roll = roll;
        this.time = System.currentTimeMillis();
    }
}
