package toolkitdemo;

import com.ibm.tivoli.itcam.toolkit.ai.management.IAppEnvironmentInitializer;
import java.util.HashMap;

/**
 * The demo's data collector: the runtime component toolkit_config.xml names, which Base starts
 * when the toolkit's start trigger fires.
 */
public class Collector implements IAppEnvironmentInitializer
{
    public void initialize(HashMap args)
    {
    }

    public boolean start()
    {
        System.out.println("Data collector started");
        return true;
    }

    public boolean stop()
    {
        return true;
    }
}
