/*
 * Shows an agent's reasoner inside its AgentDetailNode as an agent-style node. Its model wraps the
 * agent's model, and its bounds come from the model's stored manager bounds. A centred "Reasoner"
 * label, one point larger than the inherited font, takes the place of the inherited name text.
 */
package diagram.nodes.agent;

import diagram.context.TextNode;

import java.awt.Color;
import java.awt.Font;

import model.ComponentType;
import model.protocol.AgentProtocol;
import model.proxy.ReasonerModel;

import org.piccolo2d.util.PBounds;

public class ReasonerNode extends AgentNode {

	// Members
	private AgentNode _myAgent;
	
	// Text node showing the reasoner label
	protected TextNode _reasonerText = null;
	
	//
	// Constructors
	//
	public ReasonerNode(AgentNode myAgent, AgentDetailNode parent)
	{
		// managerBounds must already be set; AgentDetailNode.loadReasoner stores a default before
		// constructing this node.
		super(new ReasonerModel(myAgent.model()), parent, myAgent.text(), myAgent.model().managerBounds());
		setColour(new Color(240, 240, 110));
		setStrokeColour(new Color(200, 200, 80));
		_myAgent = myAgent;
		
		_reasonerText = new TextNode(this, "Reasoner");
		_reasonerText.setFont(new Font(
			_text.getFont().getName(), 
			_text.getFont().getStyle(), 
			_text.getFont().getSize() + 1));
		_reasonerText.setBounds(new PBounds(
			(width() - _reasonerText.getWidth()) / 2.0 + 0.5, 
			(height() - _reasonerText.getHeight()) / 2.0 + 0.5,
			_reasonerText.getWidth(),
			_reasonerText.getHeight()));
		addChild(_reasonerText);
		// Hides the inherited name text so only the Reasoner label shows.
		_text.setVisible(false);
	}

	public AgentProtocol myAgentModel() { return _myAgent.model(); }
	@Override public ComponentType type() { return _myAgent.type(); }
	
	//
	// Methods
	//
	@Override public void setText(String text)
	{
		super.setText(text);
	}
	
}
