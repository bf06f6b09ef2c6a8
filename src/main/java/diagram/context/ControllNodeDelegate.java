/*
 * Marker interface with no methods; ControllNode declares a field of this type.
 */
package diagram.context;

 public interface ControllNodeDelegate
{
}
