/*
 * Stand-in for the ad mediation library: there is no ad network here.
 */
package unnamed;

public class AdsConfig {
}
