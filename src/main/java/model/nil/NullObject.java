package model.nil;

/**
 * Marks the model of a node that stands for no component of the simulation.
 */
public interface NullObject {
}
