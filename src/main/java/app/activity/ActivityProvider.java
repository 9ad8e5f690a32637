package app.activity;

import java.util.ArrayList;

import com.vp.vpserver.shared.processmap.PmActivityDTO;

/**
 * Provides the activities of the team server's process maps.
 */
public interface ActivityProvider {

    /** The activities of the current process map. */
    ArrayList<PmActivityDTO> getActivities();

    /** Copies of the activities of every process map. */
    ArrayList<PmActivityDTO> getAllActivities();
}
