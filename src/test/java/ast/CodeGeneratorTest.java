/*
 * Builds a small model before each test: two agents, a process and an action of the second agent,
 * and four messages joining them. It then generates Java and C# code into temporary folders and
 * checks the file texts. Two tests run the generator a second time after editing files and the
 * model, to check that code written by hand survives and that renamed components get renamed
 * files. The last test drives the parser and statement classes directly.
 */
package ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ast.abasim.context.CodeGenerator;
import ast.abasim.context.ProgramingLanguage;
import ast.base.ASTOperatorStatement.ASTOperatorType;
import ast.defaultLang.DefaultOperatorStatement;
import ast.defaultLang.TextStatement;
import ast.metadata.ASTMethodMetadata;
import ast.parser.ASTCodeParser;
import ast.parser.cs.CSClassParser;

import java.io.File;
import java.nio.file.Files;

import model.ComponentType;
import model.ModelFactory;
import model.SimModel;
import model.agent.AgentModel;
import model.agent.ArcModel;
import model.protocol.AssistantProtocol;
import model.protocol.SimComponentProtocol;

import org.junit.Before;
import org.junit.Test;

public class CodeGeneratorTest {

	AgentModel boss, worker;
	AssistantProtocol process;

	static ArcModel message(ComponentType type, String name, SimComponentProtocol source, SimComponentProtocol destination) {
		ArcModel arc = ModelFactory.sharedFactory().makeArcModel(type, name);
		// The name is set again after makeArcModel, and source and destination are set last.
		arc.setName(name);
		arc.setSource(source);
		arc.setDestination(destination);
		return arc;
	}

	@Before
	public void model() {
		// Every test expects the same ids, such as 1001, so each one needs the fresh model this
		// gives.
		SimModel.init();
		boss = (AgentModel) ModelFactory.sharedFactory().makeAgentModel(ComponentType.agent, "");
		worker = (AgentModel) ModelFactory.sharedFactory().makeAgentModel(ComponentType.agent, "");
		process = ModelFactory.sharedFactory().makeAssistantModel(ComponentType.process, "", worker.internalId());
		AssistantProtocol action = ModelFactory.sharedFactory().makeAssistantModel(ComponentType.action, "", worker.internalId());
		// Order runs from boss to worker, so worker's manager, Manager2, must hold processOrder,
		// with Agent1 as the sender.
		message(ComponentType.parent, "Parent", worker, boss);
		message(ComponentType.requestResponse, "Order", boss, worker);
		message(ComponentType.startFinish, "StartFinish", worker, process);
		message(ComponentType.execute, "Execute", worker, action);
	}

	static String read(File folder, String path) throws Exception {
		return new String(Files.readAllBytes(new File(folder, path).toPath()));
	}

	static File folder(String name) throws Exception {
		// createTempDirectory adds a unique suffix, so runs and tests never share a folder.
		File folder = Files.createTempDirectory(name).toFile();
		return folder;
	}

	@Test
	public void javaSourcesHoldTheModel() throws Exception {
		File folder = folder("java");
		assertEquals(10, new CodeGenerator(ProgramingLanguage.java, folder).generateCode().size());
		String manager = read(folder, "managers/Manager2.java");
		assertTrue(manager.contains("public class Manager2 extends Manager"));
		// The expected meta line is built from the arc's internalId at run time, because that id
		// depends on the order in which the model was made.
		assertTrue(manager.contains("//meta! sender=\"Agent1\", id=\"" + SimModel.model().agentWithName("Agent1").arcs().stream()
				.filter(a -> a.type() == ComponentType.requestResponse).findFirst().get().internalId() + "\", type=\"Request\""));
		assertTrue(manager.contains("public void processOrder(MessageForm message)"));
		assertTrue(manager.contains("case Mc.finish:"));
		assertTrue(read(folder, "simulation/Mc.java").contains("public static final int order = 1001;"));
		assertTrue(read(folder, "simulation/Id.java").contains("public static final int process1 = 1001;"));
		assertTrue(read(folder, "agents/Agent2.java").contains("new Process1(Id.process1, mySim(), this);"));
		assertTrue(read(folder, "continualAssistants/Process1.java").contains("public void processStart(MessageForm message)"));
		assertTrue(read(folder, "instantAssistants/Action1.java").contains("public void execute(MessageForm message)"));
	}

	@Test
	public void cSharpSourcesHoldTheModel() throws Exception {
		File folder = folder("cs");
		// Through languageWithName("C#") the names come out capitalized: ProcessOrder and the
		// constant Process1.
		new CodeGenerator(ProgramingLanguage.languageWithName("C#"), folder).generateCode();
		String manager = read(folder, "managers/Manager2.cs");
		assertTrue(manager.contains("public class Manager2 : Manager"));
		assertTrue(manager.contains("public void ProcessOrder(MessageForm message)"));
		assertTrue(read(folder, "simulation/SimId.cs").contains("public const int Process1 = 1001;"));
	}

	@Test
	public void aSecondRunKeepsUserCodeAndRenamesFiles() throws Exception {
		File folder = folder("again");
		new CodeGenerator(ProgramingLanguage.java, folder).generateCode();
		File processFile = new File(folder, "continualAssistants/Process1.java");
		// The replace only matches if the generator writes the header, a line break, a tab and the
		// brace exactly; otherwise the file stays as it was and the later body assertion fails.
		String edited = read(folder, "continualAssistants/Process1.java").replace(
				"public void processStart(MessageForm message)\n\t{\n", "public void processStart(MessageForm message)\n\t{\n\t\tassistantFinished(message);\n");
		Files.write(processFile.toPath(), edited.getBytes());
		// Renaming between the two runs must delete Process1.java and move the edited body into
		// Loader.java, with the id constant renamed but still 1001.
		process.setName("Loader");

		new CodeGenerator(ProgramingLanguage.java, folder).generateCode();
		assertFalse(processFile.exists());
		String renamed = read(folder, "continualAssistants/Loader.java");
		assertTrue(renamed.contains("public class Loader extends Process"));
		assertTrue(renamed.contains("\t\tassistantFinished(message);\n"));
		assertTrue(read(folder, "simulation/Id.java").contains("public static final int loader = 1001;"));
	}

	@Test
	public void emptyFilesAndClassesWithoutSuperclassSurviveARun() throws Exception {
		File folder = folder("edited");
		new CodeGenerator(ProgramingLanguage.java, folder).generateCode();
		// An emptied Agent1.java, and a Process1 class with its superclass removed, must both get
		// through the second run.
		Files.write(new File(folder, "agents/Agent1.java").toPath(), new byte[0]);
		File processFile = new File(folder, "continualAssistants/Process1.java");
		Files.write(processFile.toPath(), read(folder, "continualAssistants/Process1.java").replace(" extends Process", "").getBytes());
		process.setType(ComponentType.scheduler);
		process.setName("Timer");

		new CodeGenerator(ProgramingLanguage.java, folder).generateCode();
		// The header is expected without an extends clause, even after the type changed to
		// scheduler and the name to Timer.
		assertTrue(read(folder, "continualAssistants/Timer.java").contains("public class Timer\n"));
	}

	/**
	 * The timeout makes a parser that never ends fail the test instead of hanging it.
	 */
	@Test(timeout = 5000)
	public void parsersAndStatementsKeepTheTextTheyAreGiven() {
		ASTCodeParser parser = new ASTCodeParser(null);
		parser.parse("//meta! tag=\"begin\"\nvoid a()\n{\n}\n//meta! id=\"7\"\nvoid b(int x)\n{\n}\n");
		// Only the meta comment with id 7 above b gives an entry; the tag="begin" line does not.
		assertEquals(1, parser.metadata().size());
		ASTMethodMetadata method = parser.metadata().get(0);
		assertEquals("7", method.valueForKey("id"));
		parser.replaceHeader(method, "void c(int x)");
		assertTrue(parser.code().contains("\nvoid c(int x)\n"));

		CSClassParser cs = new CSClassParser();
		cs.parseHeader("public class Loader");
		assertEquals("Loader", cs.className());
		// A header without a base class gives an empty superclass name, not null.
		assertEquals("", cs.superclassName());

		// generateCode(1) puts one tab before each line.
		assertEquals("\ta\n\tb", new TextStatement("a\nb").generateCode(1));
		assertEquals("!a", new DefaultOperatorStatement(null, ASTOperatorType.not, new TextStatement("a")).generateCode());
	}
}
