/*
 * Writes the source tree for a simulation model in one target language, under a parent directory
 * with fixed subdirectories. generateCode first creates any missing subdirectories. It then
 * renames existing per-component files whose component got a new name, matching them by the "id"
 * metadata in each file. Only after that does it write four simulation-level files and one or two
 * files per live component. A file that exists is updated from its current contents, otherwise it
 * is generated fresh, so renaming first lets a renamed component keep its file; generators for the
 * shared files are created lazily and cached.
 */
package ast.abasim.context;

import ast.abasim.AgentGenerator;
import ast.abasim.BaseGenerator;
import ast.abasim.ContinualAssistantGenerator;
import ast.abasim.IdGenerator;
import ast.abasim.InstantAssistantGenerator;
import ast.abasim.McGenerator;
import ast.abasim.MessageGenerator;
import ast.abasim.ReasonerGenerator;
import ast.abasim.SimComponentGenerator;
import ast.abasim.SimulationGenerator;
import ast.base.ASTStatementFactory;
import ast.metadata.ASTMethodMetadata;
import ast.parser.ASTClassParser;
import ast.parser.ASTCodeParser;
import ast.parser.ASTParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;

import model.SimModel;
import model.agent.AgentModel;
import model.protocol.AgentProtocol;
import model.protocol.SimComponentProtocol;

public class CodeGenerator {
  
  /**
   * Subdirectory names relative to the parent directory; file paths are built as "<dir>/<name>"
   * without an extension.
   */
  public final static String simulationDir = "simulation";
  public final static String agentsDir = "agents";
  public final static String managersDir = "managers";
  public final static String continualDir = "continualAssistants";
  public final static String instantDir = "instantAssistants";
  public final static String petriNetDir = "petriNets";

  private ProgramingLanguage _programingLanguage;
  private File _parentDirectory;
  private List<File> _outputFiles;
  /**
   * Every subdirectory that prepareDirs creates and renameFiles scans, simulationDir included.
   */
  private String[] _directories;
  
  public CodeGenerator(ProgramingLanguage programingLanguage, File parentDirectory) {
    _programingLanguage = programingLanguage;
    _parentDirectory = parentDirectory;
    _directories = new String[] {simulationDir, agentsDir, managersDir, continualDir, instantDir, petriNetDir};
  }
  
  /**
   * Returns the written files in writing order; the list is rebuilt on each call.
   */
  public List<File> generateCode() {
    _outputFiles = new LinkedList<>();
    // prepareDirs must run before renameFiles, because listing a directory that does not exist
    // yields null, which the rename loop would iterate over.
    prepareDirs();
    renameFiles();
    
    // The id list file name comes from the language, e.g. simulation/Id for Java and
    // simulation/SimId for C#.
    _outputFiles.add(generateFile(simulationDir + "/" + domainIdentifiers().idListName(), idGenerator()));
    _outputFiles.add(generateFile(simulationDir + "/Mc", mcGenerator()));
    _outputFiles.add(generateFile(simulationDir + "/MySimulation", simGenerator()));
    _outputFiles.add(generateFile(simulationDir + "/MyMessage", messageGenerator()));
    
    for (SimComponentProtocol component : SimModel.model().components()) {
      // Removed components get no file written; any existing file for them stays on disk.
      if (component.isRemoved()) continue;
      // filenames and generators are parallel arrays paired by index; any other component type
      // keeps both empty and produces nothing.
      String[] filenames = new String[0];
      SimComponentGenerator[] generators = new SimComponentGenerator[0];
      if (component.type().isAgent()) {
        // An agent yields two files: its agent class, and its manager named after managerName().
        filenames = new String[] {agentsDir + "/" + makeFilename(component.name()),
                                  managersDir + "/" + makeFilename(((AgentModel)component).managerName())};
        generators = new SimComponentGenerator[] {new AgentGenerator((AgentProtocol)component, factory(), domainIdentifiers()),
                                                  new ReasonerGenerator((AgentProtocol)component, factory(), domainIdentifiers())};
      } else if (component.type().isContinualAssistant()) {
        filenames = new String[] {continualDir + "/" + makeFilename(component.name())};
        generators = new SimComponentGenerator[] {new ContinualAssistantGenerator(component, factory(), domainIdentifiers())};
      } else if (component.type().isInstantAssistant()) {
        filenames = new String[] {instantDir + "/" + makeFilename(component.name())};
        generators = new SimComponentGenerator[] {new InstantAssistantGenerator(component, factory(), domainIdentifiers())};
      }
      for (int i=0; i<filenames.length; i++) {
        _outputFiles.add(generateFile(filenames[i], generators[i]));
      }
    }
    
    return _outputFiles;
  }
  
  private String makeFilename(String componentName) {
    return BaseGenerator.makeName(componentName);
  }
  
  /**
   * An existing file is passed to updateCode with its current contents; only a missing one is
   * generated from scratch.
   */
  private File generateFile(String name, BaseGenerator generator) {
    if (fileExists(name)) {
      return updateFile(name, generator);
    }
    return newFile(name, generator.generateCode());
  }
  
  // Renames existing source files whose component (matched by the "id" metadata) was renamed in the model
  private void renameFiles() {
    // One parser from the simulation generator is reused; resetCode loads each file before its
    // first metadata block is read.
    ASTCodeParser parser = simGenerator().makeParser();
    for (String dirName : _directories) {
      // Simulation files are not tied to a single component, so they are never renamed.
      if (dirName.equals(simulationDir)) continue;
      for (File file : listFiles(_parentDirectory + "/" + dirName)) {
        parser.resetCode(loadFileContents(file));
        if (parser.hasNextMetadata()) {
          ASTMethodMetadata metadata = parser.nextMetadata();
          for (SimComponentProtocol component : SimModel.model().components()) {
            String name = "";
            // Manager files carry the agent's id but are named after managerName(), so components
            // that are not agents are skipped here.
            if (dirName.equals(managersDir)) {
              if (!component.type().isAgent()) continue;
              name = ((AgentModel)component).managerName();
            } else {
              name = component.name();
            }
            String componentName = makeFilename(name);
            // Only the first component with a matching id is considered; if the file name already
            // matches, nothing changes.
            if (metadata.valueForKey("id").equals(""+component.internalId())) {
              if (!file.getName().equals(componentName + "." + _programingLanguage.fileExtension())) {
                // Text before the first dot, e.g. "OldName.java" gives "OldName".
                String originalName = file.getName().split("\\.")[0];
                renameFile(file, originalName, componentName, component, parser, metadata);
              }
              break;
            }
          }
        }
      }
    }
  }
  
  private void renameFile(File originalFile, String originalComponentName, String newComponentName,
                          SimComponentProtocol component, ASTCodeParser parser, ASTMethodMetadata metadata) {
    try {
      // The new file is created and the old one deleted before writing; the contents come from the
      // parser's code, not from re-reading the file.
      File renamedFile = new File(originalFile.getParent(), newComponentName + "." + _programingLanguage.fileExtension());
      renamedFile.createNewFile();
      originalFile.delete();
      
      String header = metadata.header();
      // When an assistant's header does not name its current type, the superclass is replaced by
      // that type's name.
      if (!header.contains(component.type().toString()) && component.type().isAssistant()) {
        header = updateSuperclass(header, component);
      }
      parser.replaceHeader(metadata, header);
      // Every occurrence of the old name in the code is replaced, not only the class name.
      writeToFile(renamedFile, parser.code().replace(originalComponentName, newComponentName));
      
      parser.replaceHeader(metadata, header.replaceFirst(originalComponentName, newComponentName));

    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Splices the type name over the superclass word: for "class A extends X {", startIndex points
   * at X, wordEndIndex lands just past it, and the result reads "class A extends <type> {".
   */
  private String updateSuperclass(String code, SimComponentProtocol component) {
    ASTClassParser classParser = _programingLanguage.factory().makeClassParser();
    classParser.parseHeader(code);
    // A header without a superclass is left as it is.
    if (classParser.superclassName().isEmpty()) return code;
    int startIndex = classParser.superclassNameStartIndex();
    int endIndex = ASTParser.wordEndIndex(startIndex, code);
    return code.substring(0, startIndex) + component.type().toString() + code.substring(endIndex);
  }
  
  private boolean fileExists(String name) {
    // The language's extension is appended, e.g. "agents/Foo" becomes agents/Foo.java.
    File file = new File(_parentDirectory, name + "." + _programingLanguage.fileExtension());
    return file.exists();
  }
  
  private File newFile(String name, String contents) {
    File file = new File(_parentDirectory, name + "." + _programingLanguage.fileExtension());
    writeToFile(file, contents);
    return file;
  }
  
  /**
   * A failed write prints its stack trace and the method returns normally.
   */
  private void writeToFile(File file, String contents) {
    try (PrintWriter writer = new PrintWriter(file)) {
      writer.print(contents);
      writer.close();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }
  
  private File updateFile(String name, BaseGenerator generator) {
    return newFile(name, generator.updateCode(loadFileContents(name)));
  }
  
  private File loadFile(String name) {
    return new File(_parentDirectory, name + "." + _programingLanguage.fileExtension());
  }
  
  private String loadFileContents(String name) {
    return loadFileContents(loadFile(name));
  }
  
  private String loadFileContents(File file) {
    String code = "";
    // "\\Z" delimiter reads the whole file as a single token; an empty file has none and stays "".
    try (Scanner scanner = new Scanner(file)) {
      code = scanner.useDelimiter("\\Z").hasNext() ? scanner.next() : "";
    } catch (FileNotFoundException ex) {
      ex.printStackTrace();
    }
    return code;
  }
  
  /**
   * mkdir creates only the last level, so the parent directory must already exist; an existing
   * directory is left alone.
   */
  private void prepareDirs() {
    for (String dirName : _directories) {
      File dir = new File(_parentDirectory + "/" + dirName);
      if (!dir.exists()) {
        dir.mkdir();
      }
    }
  }
  
  /**
   * Keeps only names ending in the language's extension; returns null if dirPath is not a
   * directory.
   */
  private File[] listFiles(String dirPath) {
    return new File(dirPath).listFiles(new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        return name.endsWith("." + _programingLanguage.fileExtension());
      }
    });
  }
  
  public ASTStatementFactory factory() {
    return _programingLanguage.factory();
  }
  
  public DomainIdentifiers domainIdentifiers() {
    return _programingLanguage.domainIdentifiers();
  }
  
  /**
   * Cached so that renameFiles and generateCode share one SimulationGenerator within this
   * CodeGenerator.
   */
  private SimulationGenerator _simGenerator = null;
  public SimulationGenerator simGenerator() {
    if (_simGenerator == null) {
      _simGenerator = new SimulationGenerator(factory(), domainIdentifiers());
    }
    return _simGenerator;
  }
  
  private MessageGenerator _messageGenerator = null;
  public MessageGenerator messageGenerator() {
    if (_messageGenerator == null) {
      _messageGenerator = new MessageGenerator(factory(), domainIdentifiers());
    }
    return _messageGenerator;
  }
  
  /**
   * Each cached generator is built once, from this language's factory and identifiers.
   */
  private IdGenerator _idGenerator = null;
  public IdGenerator idGenerator() {
    if (_idGenerator == null) {
      _idGenerator = new IdGenerator(factory(), domainIdentifiers());
    }
    return _idGenerator;
  }
  
  private McGenerator _mcGenerator = null;
  public McGenerator mcGenerator() {
    if (_mcGenerator == null) {
      _mcGenerator = new McGenerator(factory(), domainIdentifiers());
    }
    return _mcGenerator;
  }
}
