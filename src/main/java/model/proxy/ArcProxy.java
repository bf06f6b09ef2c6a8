/*
 * Declares an arc proxy class with no fields or methods.
 */
package model.proxy;

public class ArcProxy {

}
