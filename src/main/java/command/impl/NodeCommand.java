/*
 * Base for node commands, holding the component model and the canvas it belongs to, which
 * subclasses use to make or remove the node.
 */
package command.impl;

import command.Command;

import diagram.context.IDiagramCanvas;

import model.protocol.SimComponentProtocol;

public abstract class NodeCommand implements Command
{
    protected IDiagramCanvas _parent;
    protected SimComponentProtocol _componentModel;

    public NodeCommand(
            SimComponentProtocol componentModel,
            IDiagramCanvas parent)
    {
        _componentModel = componentModel;
        _parent = parent;
    }

}
