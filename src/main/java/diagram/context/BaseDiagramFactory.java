/*
 * Empty base class; its protected constructor limits instantiation to subclasses and this package.
 */
package diagram.context;

public class BaseDiagramFactory
{
    protected BaseDiagramFactory()
    {
    }
}
