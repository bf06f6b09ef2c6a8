/*
 * Generates a simulation component class that sends each incoming message to its own user-editable
 * handler, or to one handler per sender when several components send the same message. setupClass
 * builds processMessage first, and subclass versions of it can fill the received-message tables
 * from the model's arcs. setupClass then turns those tables into handler stubs tagged with id
 * metadata. updateCode merges the stubs into existing source: a parsed method with a matching id
 * keeps its body but gets a regenerated header and metadata line, and a stub with no match is
 * inserted above the generated section.
 */
package ast.abasim;

import ast.abasim.context.DomainIdentifiers;
import ast.base.ASTClass;
import ast.base.ASTMethod;
import ast.base.ASTStatement;
import ast.base.ASTStatementFactory;
import ast.base.ASTSwitchStatement;
import ast.base.ASTVariable;
import ast.metadata.ASTMetadata;
import ast.metadata.ASTMethodMetadata;
import ast.parser.ASTCodeParser;
import ast.parser.ASTParser;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javafx.util.Pair;

import model.ComponentType;
import model.protocol.ArcProtocol;
import model.protocol.SimComponentProtocol;

import util.Util;

public abstract class MessageComponentGenerator extends AgentComponentGenerator{

    /**
     * Message names in the order they were first found on the arcs; this order sets the order of
     * cases in the generated message switch.
     */
    private List<String> _recievedMessages = new LinkedList<>();
    /**
     * Maps each received message name to every (sender name, arc) pair that delivers it; a list
     * longer than one makes the handler split by sender.
     */
    private Map<String, List<Pair<String, ArcProtocol>>> _multipleSenders = new HashMap<>();

    public MessageComponentGenerator(String packageName, SimComponentProtocol model, ASTStatementFactory nodeFactory, DomainIdentifiers domainIdentifiers) {
        super(packageName, model, nodeFactory, domainIdentifiers);
    }

    // Processss parsed user code, only update methods marked with metadata, other statemets outside methods or with other metadta are preserved
    @Override
    public String updateCode(String code) {
        // setupClass runs first so the generated stubs exist before they are matched against the
        // parsed metadata. If several metadata blocks count as the unmodifiable section, only the
        // last one found is used, and metadata without an id goes into neither list.
        setupClass();
        ASTCodeParser parser = makeParser();
        parser.parse(code);
        ASTMethodMetadata unmodifiableSection = null;
        List<ASTMethodMetadata> modifiableSection = new LinkedList<>();

        for (ASTMethodMetadata metadata : parser.metadata()) {
            if (isUnmodifiableSection(metadata)) {
                unmodifiableSection = metadata;
            } else if (metadata.hasKey("id")) {
                modifiableSection.add(metadata);
            }
        }
        if (unmodifiableSection != null) {
            code = updateUnmodifiableSection(code, unmodifiableSection);
        }
        // This pass works on the text returned by the unmodifiable pass, so every string position
        // it uses comes from the rewritten code.
        code = updateModifiableSection(code, modifiableSection);
        return code;
    }

    private String updateModifiableSection(String code, List<ASTMethodMetadata> metadataList) {
        List<ASTMethod> newMethods = new LinkedList<>();
        List<ASTMethodMetadata> removedMethods = new LinkedList<>();
        // Pairs each parsed method's metadata with the freshly generated method that has the same
        // id value.
        List<Pair<ASTMethodMetadata, ASTMethod>> changedMethods = new LinkedList<>();


        // all methods are removed initialy, then they iterate for potencial match with new methods
        metadataList.stream().forEach((metadata) -> {
            removedMethods.add(metadata);

        });
        // new methods are newly generated methods (allready script modifiable ant not found in parsed code), if found in code, they are removed from here
        _userModifiableMethods.stream().forEach((method) -> {
            newMethods.add(method);
        });

        // add all metods with same id to changed methods and removes them from new (is't necesary?) and removed methods
        for (ASTMethodMetadata metadata : metadataList) {
            for (ASTMethod method : _userModifiableMethods) {
                if (metadata.hasKey("id") && method.metadata() != null && method.metadata().hasKey("id")) {
                    if (metadata.valueForKey("id").equals(method.metadata().valueForKey("id"))) {
                        changedMethods.add(new Pair<>(metadata, method));
                        removedMethods.remove(metadata);
                        newMethods.remove(method);
                    }
                }
            }
        }
        // fixed changed (method header and metadata changes can be made only)
        for (Pair<ASTMethodMetadata, ASTMethod> pair : changedMethods) {
            ASTMethodMetadata metadata = pair.getKey();
            ASTMethod method = pair.getValue();
            String updatedHeader = method.generateHeader(_nodeFactory.context().defaultMethodIndent());
            // Only the first occurrence of the parsed header text is found; the start then moves
            // back over two line ends so the replaced span covers the metadata comment line as
            // well as the header, and the method body is kept.
            int headerIndex = code.indexOf(metadata.header());
            int startIndex = ASTParser.previousLineEndIndex(headerIndex, code);
            // skip metadata line
            startIndex = ASTParser.previousLineEndIndex(startIndex-1, code);
            int endIndex = headerIndex + metadata.header().length();

            code = code.substring(0, startIndex) + updatedHeader + code.substring(endIndex);
        }

        // add new methods at apropariate place
        for (ASTMethod method : newMethods) {
            // The insertion point is recomputed from the current text on each pass, because every
            // earlier insertion shifts the later positions.
            int startIndex = newModifiableMethodStartIndex(code);

            String methodCode = method.generateCode(_nodeFactory.context().defaultMethodIndent());
            code = code.substring(0, startIndex) + methodCode + code.substring(startIndex);

        }
        return code;
    }

    // get new method placement (begning/end of modifiable section or above unmodifiable section)
    private int newModifiableMethodStartIndex(String code) {
        // Inserting at the end of the line before the begin marker puts new stubs just above the
        // generated section; without a marker they go before the final line of the text.
        int metadataIndex = code.indexOf("meta! tag=\"begin\"");
        if (metadataIndex != -1) {
            return ASTParser.previousLineEndIndex(metadataIndex, code);
        } else {
            int endIndex = code.length() - 1;
            return ASTParser.previousLineEndIndex(endIndex, code);

        }
    }

    // inruduce user modifiable methods
    @Override
    protected ASTClass setupClass() {
        // The guard stops processMessage and the handler stubs from being added again when this
        // method is called more than once, as happens on each updateCode call.
        if (_isClassLoaded) {
            return _class;
        }
        _isClassLoaded = true;
        // processMessage is built before the loop because subclass versions call
        // processMessageSwitch, which fills _multipleSenders; with the base version the map stays
        // empty and no message handlers are created.
        _unmodifiableMethods.add(processMessage());

        // Iterates in HashMap order, so the stubs need not follow _recievedMessages. A message
        // sent by A and B yields two stubs named through recieveMethodName, matching the calls in
        // the sender switch.
        for (String messageName : _multipleSenders.keySet()) {
            List<Pair<String, ArcProtocol>> senders = _multipleSenders.get(messageName);
            if (senders.size() == 1) {
                // one sender one message
                ASTMethod messageMethod = recievedMessageMethod(messageName);
                addUserMethod(messageMethod, senders.get(0));
            } else {
                // multiple senders same message
                for (Pair<String, ArcProtocol> sender : senders) {
                    ASTMethod messageMethod = recievedMessageMethod(recieveMethodName(messageName, sender.getKey()));
                    addUserMethod(messageMethod, sender);
                }
            }
        }
        addProcessOtherMethod();
        return super.setupClass();
    }

    /**
     * Adds the processOther fallback that the message switch's default case calls; its fixed id
     * "0" lets updateModifiableSection match it across regenerations, and its body is a switch on
     * the message code with no cases.
     */
    protected void addProcessOtherMethod() {
        // pridat dalsie spravy ako je message, ale ich nepriradi k arcu
        ASTMetadata metadata = new ASTMetadata("id", "0", "userInfo", "Process messages defined in code");
        ASTMethod processOtherMethod = _nodeFactory.makeMethod("processOther", "void",
                new ASTVariable[]{
                    new ASTVariable("message", "MessageForm")
                }
        );
        processOtherMethod.addComment(_nodeFactory.makeComment(metadata.toString() + "\n"));
        processOtherMethod.setMetadata(metadata);
        processOtherMethod.addStatement(_nodeFactory.makeSwitchStatement(_nodeFactory.makeProperty("code", "").get("message", null)));

        _userModifiableMethods.add(processOtherMethod);
    }

    // constructs empty method with metadata based on arc and arcID
    private void addUserMethod(ASTMethod messageMethod, Pair<String, ArcProtocol> sender) {
        // The pair's key tells which end of the arc sent the message: if it equals the source
        // name, the destination's post type is recorded; otherwise the destination is the sender
        // and the source's post type is used.
        ArcProtocol arcModel = sender.getValue();
        String senderName = sender.getKey();
        long arcId = arcModel.internalId();
        String type = null;
        String senderId = "";
        if (arcModel.source().name().equals(senderName)) {
            senderId = arcModel.source().name();
            type = arcModel.type().destinationPostType();

        } else {
            senderId = arcModel.destination().name();
            type = arcModel.type().sourcePostType();
        }
        // The arc's internal id becomes the method id that updateModifiableSection matches on; the
        // type entry is written only for non-system messages that have a post type.
        ASTMetadata metadata = new ASTMetadata("id", arcId + "", "sender", senderId);
        if (type != null && !arcModel.isSystemMessage()) {
            metadata.put("type", type);
        }

        // The same metadata is emitted as a comment above the method and kept as structured
        // metadata on it.
        messageMethod.addComment(_nodeFactory.makeComment(metadata.toString() + "\n"));
        messageMethod.setMetadata(metadata);
        _userModifiableMethods.add(messageMethod);
    }

    // constructs empty processMessage, can be overridden in subclasees to add its body
    protected ASTMethod processMessage() {
        ASTMethod processMessage = _nodeFactory.makeMethod("processMessage", "void",
                new ASTVariable[]{
                    new ASTVariable("message", "MessageForm")
                });
        processMessage.setOverride(true);

        return processMessage;
    }

    /**
     * The name is "process" plus the capitalized message name, built the same way as in
     * recievedMessageCall, so every generated call reaches its stub.
     */
    protected ASTMethod recievedMessageMethod(String messageName) {
        return _nodeFactory.makeMethod("process" + Util.capitalize(messageName), "void",
                new ASTVariable[]{
                    new ASTVariable("message", "MessageForm")
                });
    }

    protected ASTStatement recievedMessageCall(String messageName) {
        return _nodeFactory.makeMethodCallStatement(null, "process" + Util.capitalize(messageName), null, new String[]{"message"}).end();
    }

    protected ASTSwitchStatement processMessageSwitch() {
        // The outer switch is on the message's code; preprocessRecievedMessages must run before
        // the loop because it fills the name list and sender map that the cases come from.
        ASTSwitchStatement processMessageSwitch = _nodeFactory.makeSwitchStatement(_nodeFactory.makeProperty("code", "").get("message", null));
        preprocessRecievedMessages();

        for (String messageName : _recievedMessages) {
            List<Pair<String, ArcProtocol>> senders = _multipleSenders.get(messageName);
            ASTStatement caseBody;
            // With two or more senders the case holds a nested switch on the message sender's
            // identifier, with one case per sender calling that sender's handler; with one sender
            // the case calls the message handler directly.
            if (2 <= senders.size()) {
                ASTSwitchStatement senderSwitch = _nodeFactory.makeSwitchStatement(_nodeFactory.makeProperty(_domainIdentifiers.simId(), "").get(
                        _nodeFactory.makeProperty("sender", "").get("message")));

                for (Pair<String, ArcProtocol> sender : senders) {

                    senderSwitch.addCase(makeId(_domainIdentifiers.idListName(), sender.getKey()), recievedMessageCall(recieveMethodName(messageName, sender.getKey())));
                }
                caseBody = senderSwitch;
            } else {
                caseBody = recievedMessageCall(messageName);
            }
            // Each case label is the message name as an id in the Mc list; codes with no case fall
            // through to processOther in the default case.
            processMessageSwitch.addCase(makeId("Mc", messageName), caseBody);

        }
        processMessageSwitch.setDefaultCase(recievedMessageCall("other"));
        return processMessageSwitch;
    }

    private void preprocessRecievedMessages() {
        for (ArcProtocol message : _model.arcs()) {
            // Parent and multiarc arcs are skipped. A response on an arc that starts here counts
            // as received from the destination, and any arc ending here delivers its destination
            // message from the source; a self-loop with a response records both.
            if (message.type() != ComponentType.parent && message.type() != ComponentType.multiarc) {
                if (message.hasResponse() && (message.source().internalId() == _model.internalId())) {
                    preprocessMessageCase(message, message.sourceMessage(), message.destination().name());
                }
                if (message.destination().internalId() == _model.internalId()) {
                    preprocessMessageCase(message, message.destinationMessage(), message.source().name());
                }
            }
        }

    }

    private void preprocessMessageCase(ArcProtocol messageModel, String messageName, String sender) {
        // The first sender of a name appends the name to _recievedMessages and starts its list;
        // later senders only extend that list, so the name list has no duplicates.
        if (_recievedMessages.contains(messageName)) {
            _multipleSenders.get(messageName).add(new Pair<>(sender, messageModel));

        } else {
            _recievedMessages.add(messageName);
            List<Pair<String, ArcProtocol>> senderList = new LinkedList<>();
            senderList.add(new Pair<>(sender, messageModel));
            _multipleSenders.put(messageName, senderList);
        }
    }

    private String recieveMethodName(String messageName, String sender) {
        // For message done from sender b, makeName is applied to "doneB"; callers then prefix
        // "process".
        return makeName(messageName + Util.capitalize(sender));
    }
}
