/*
 * Common entrypoint that does nothing at load; it only defines the mod id and a logger named after
 * it.
 */
package arthur.followthem;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FollowThem implements ModInitializer {

	public static final String MOD_ID = "follow-them";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public void onInitialize() {}
}
