package memory.dump;

import android.os.Debug;

import java.io.IOException;

public class DefaultHprofDumper implements HprofDumper {

    @Override
    public boolean dump(String hprofPath) {
        try {
            Debug.dumpHprofData(hprofPath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
