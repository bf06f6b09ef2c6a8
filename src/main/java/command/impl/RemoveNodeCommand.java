/*
 * Detaches a node view from its parent and flags its model and every arc of that model as removed.
 * It keeps the model and canvas so that its AddNodeCommand anti-command can recreate the node.
 */
package command.impl;

import command.Command;

import diagram.nodes.DiagramNode;

import model.protocol.ArcProtocol;

public class RemoveNodeCommand extends NodeCommand
{
    DiagramNode _node;

    public RemoveNodeCommand(DiagramNode node)
    {
        super(node.model(), node.parent());
        _node = node;
    }

    @Override
    public Object execute()
    {
        _node.removeFromParent();
        _node.model().setRemoved(true);
        for (ArcProtocol arc : _node.model().arcs())
        {
            arc.setRemoved(true);
        }
        return null;
    }

    @Override
    public Command antiCommand()
    {
        return new AddNodeCommand(_componentModel, _parent);
    }

}
