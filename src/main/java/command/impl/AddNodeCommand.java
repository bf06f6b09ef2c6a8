package command.impl;

import command.Command;

import diagram.context.IDiagramCanvas;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;
import diagram.nodes.DiagramNodeFactory;

import model.protocol.SimComponentProtocol;

public class AddNodeCommand extends NodeCommand
{
    long _nodeId;

    public AddNodeCommand(
            SimComponentProtocol componentModel,
            IDiagramCanvas parent)
    {
        super(componentModel, parent);
    }

    @Override
    public DiagramNode execute()
    {
        DiagramNode node = DiagramNodeFactory.sharedFactory().makeNode(_componentModel, _parent);
        // The id is kept so the inverse can find this node's view again.
        _nodeId = node.model().internalId();

        // This clears the removed flag that RemoveNodeCommand sets.
        _componentModel.setRemoved(false);
        return node;
    }

    @Override
    public Command antiCommand()
    {
        // Valid only after execute, because _nodeId is set there.
        return new RemoveNodeCommand(ViewModel.model().nodeViewWithId(_nodeId));
    }
}
