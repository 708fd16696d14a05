/*
 * Plain pair that AppConfig.update fills from a slot's "name" and "id".
 */
package ad.tasks;

/**
 * One ad slot of a placement: the adapter's name and the network's ad unit id.
 */
public class AdSlotConfig {
    public String name;
    public String adId;
}
