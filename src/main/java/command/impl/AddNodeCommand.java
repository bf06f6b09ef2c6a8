/*
 * Creates a component's node on a canvas through the node factory and restores its arcs flagged as
 * removed. Its anti-command is a RemoveNodeCommand for the node this command made.
 */
package command.impl;

import command.Command;

import diagram.arcs.Arc;
import diagram.arcs.ArcFactory;
import diagram.context.IDiagramCanvas;
import diagram.context.ViewModel;
import diagram.nodes.DiagramNode;
import diagram.nodes.DiagramNodeFactory;

import java.util.LinkedList;
import java.util.List;

import model.ComponentType;
import model.protocol.ArcProtocol;
import model.protocol.SimComponentProtocol;

public class AddNodeCommand extends NodeCommand
{
    /**
     * Id of the node made by the last execute; antiCommand looks the view up by it, so it must run
     * after execute.
     */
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
        _nodeId = node.model().internalId();

        // This clears the removed flag that RemoveNodeCommand sets. The arcs that it flagged come
        // back too where both ends are on one diagram again; multiarcs merge once the others are
        // drawn.
        _componentModel.setRemoved(false);
        List<Arc> multiarcs = new LinkedList<>();
        for (ArcProtocol arc : _componentModel.arcs())
        {
            // Both end views are looked up by internal id in the shared view model; if either is
            // null, the arc is skipped.
            DiagramNode source = ViewModel.model().nodeViewWithId(arc.source().internalId());
            DiagramNode destination = ViewModel.model().nodeViewWithId(arc.destination().internalId());
            // An arc is redrawn only if it was flagged removed and both end views share one
            // parent; others stay untouched.
            if (arc.isRemoved() && source != null && destination != null && source.parent() == destination.parent())
            {
                arc.setRemoved(false);
                Arc view = ArcFactory.sharedFactory().makeArc(arc, source, destination);
                // Multiarc views are held back for merging, while any other arc makes the source
                // redraw its arcs to the destination at once.
                if (arc.type() == ComponentType.multiarc) multiarcs.add(view);
                else source.redrawArcs(destination);
            }
        }
        for (Arc multiarc : multiarcs) multiarc.mergeArcs();
        return node;
    }

    @Override
    public Command antiCommand()
    {
        return new RemoveNodeCommand(ViewModel.model().nodeViewWithId(_nodeId));
    }
}
