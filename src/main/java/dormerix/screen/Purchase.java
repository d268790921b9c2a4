package dormerix.screen;

/**
 * Another name of the game part that runs under the HUD.
 */
public abstract class Purchase extends dormerix.gameplay.Purchase
{
}
