package location;

import com.selvara.location.model.S2iLocation;

/**
 * A background location source kept by S2iClientManager while a camera screen exists.
 */
public interface LocationService {

    /**
     * Starts (or restarts) the updates, one position at most every intervalTime seconds.
     */
    void start(int intervalTime);

    /**
     * Stops the updates; the last location is kept.
     */
    void stop();

    /**
     * The last location obtained, or null while none has arrived.
     */
    S2iLocation getLocation();
}
