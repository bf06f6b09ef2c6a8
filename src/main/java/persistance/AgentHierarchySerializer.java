/*
 * Saves and loads the agent hierarchy as an ABAsim XML document, holding agents with their
 * assistant components and the message arcs between them. Saving leaves out removed agents and
 * removed arcs, as well as every Petri arc, which AbaGraphSerializer writes per agent. Loading
 * builds the Agent and then the DynamicAgent elements, each with its assistants, before any
 * Message. A message whose construction throws a RuntimeException is printed and skipped, so the
 * remaining messages still load.
 */
package persistance;

import java.io.File;

import model.SimModel;
import model.agent.AgentModel;
import model.agent.ArcModel;
import model.agent.AssistantModel;
import model.petri.PetriArcModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AgentHierarchySerializer extends XMLSerializer {

	@Override
	public boolean saveToFile(File file) {
		Document document = document();
		if (document == null) {
			return false;
		}
		Element root = document.createElement("ABAsim");
		// Deleted components stay in the model, marked removed, so that undo can bring them back.
		root.appendChild(toXML("Agents", SimModel.model().agents(), agent -> !agent.isRemoved()));
		root.appendChild(toXML("Messages", SimModel.model().arcs(), arc -> !(arc instanceof PetriArcModel) && !arc.isRemoved()));
		document.appendChild(root);
		return writeDocumentToFile(document, file);
	}

	@Override
	public void loadFromFile(File xmlFile) {
		Document document = documentWithXML(xmlFile);
		if (document == null) {
			return;
		}
		NodeList agentList, dynAgentList, messageList;
		agentList = document.getElementsByTagName("Agent");
		dynAgentList = document.getElementsByTagName("DynamicAgent");
		messageList = document.getElementsByTagName("Message");
		for (int i = 0; i < agentList.getLength(); i++) {
			loadAgentModel(document, (Element) agentList.item(i));
		}
		for (int i = 0; i < dynAgentList.getLength(); i++) {
			loadAgentModel(document, (Element) dynAgentList.item(i));
		}
		for (int i = 0; i < messageList.getLength(); i++) {
			try {
				new ArcModel(document, (Element) messageList.item(i));
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
		}
	}

	private void loadAgentModel(Document document, Element element) {
		AgentModel agentModel = new AgentModel(document, element);
		// Only the first Components element found is read. Each element child becomes an
		// AssistantModel tied to the new agent's internal id, while non-element nodes such as
		// whitespace text are skipped.
		NodeList components = element.getElementsByTagName("Components");
		if (0 < components.getLength()) {
			Node assistants = components.item(0);
			for (Node node = assistants.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					new AssistantModel(document, (Element) node, agentModel.internalId());
				}
			}
		}
	}

}
