/*
 * Client entrypoint that calls FollowController.init once at startup, registering the command and
 * tick hook.
 */
package arthur.followthem;

import net.fabricmc.api.ClientModInitializer;

public class FollowThemClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        FollowController.init();
    }
}
