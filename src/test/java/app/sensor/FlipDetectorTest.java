/*
 * Feeds one FlipDetector a series of fake accelerometer, proximity and light events and collects
 * every gesture type it reports. The detector reports 1 once it is covered, dark and upside down.
 * It reports 0 once when it is uncovered, lit and upright again.
 */
package app.sensor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlipDetectorTest {
    private final List<Integer> gestures = new ArrayList<>();

    private static SensorEvent event(int type, float... values) {
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).build();
    }

    @Test
    public void reportsCoveredFaceDownThenUncovered() {
        FlipDetector detector = new FlipDetector();
        detector.init(RuntimeEnvironment.getApplication());
        // The lambda records only the gesture type and ignores which detector sent it.
        detector.setListener((event, d) -> gestures.add(event));

        // upside down (gravity along -y), nothing reported until all three sensors have a value
        detector.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, -9.8f, 0f));
        detector.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 0f));
        // Proximity alone is not enough: the light reading is still missing.
        assertEquals(0, gestures.size());
        detector.onSensorChanged(event(Sensor.TYPE_LIGHT, 0f));
        assertEquals(List.of(1), gestures);

        // uncovered, light and upright again: 0 once
        detector.onSensorChanged(event(Sensor.TYPE_PROXIMITY, 5f));
        detector.onSensorChanged(event(Sensor.TYPE_LIGHT, 50f));
        detector.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, 9.8f, 0f));
        // A second upright reading must not report 0 again.
        detector.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0f, 9.8f, 0f));
        assertEquals(List.of(1, 0), gestures);
    }
}
