/*
 * Achievements backend with no client: getClient returns null, so the base class gets nothing to
 * call.
 */
package shooter3.bubble.api.dummy;

import shooter3.bubble.api.AbstractAchievementsApi;
import shooter3.bubble.api.AchievementsClientApi;

public class DummyAchievementsApi extends AbstractAchievementsApi {
    @Override
    protected AchievementsClientApi getClient() {
        return null;
    }
}
