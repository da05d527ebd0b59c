/*
 * Declares one callback, featureHasChanged, which implementers receive with an int.
 */
package unnamed;

public abstract interface FeatureListener
{
  public abstract void featureHasChanged(int feature);
}
