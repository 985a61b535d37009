/*
 * Combines several per-authority selection layers into one answer for inclusion and
 * selection-state queries. The constructor copies the layers, in the map's iteration order, into
 * two arrays, and that order is the precedence every query walks. For inclusion, the first
 * definite Yes or No decides, and an earlier Maybe softens a later No. For node state, the first
 * layer with a rule type decides, and it absorbs the flags gathered from earlier rule-less layers.
 * Inclusion roots come from every layer, are kept only if the combined model does not reject them,
 * and are then merged.
 */
package com.talrotro.converter.model.selection.basic;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.UnmodifiableIterator;
import com.talrotro.converter.model.path.TreePath;
import com.talrotro.converter.model.selection.Authority;
import com.talrotro.converter.model.selection.InclusionEntry;
import com.talrotro.converter.model.selection.InclusionEntryBooleanResultVisitor;
import com.talrotro.converter.model.selection.InclusionItem;
import com.talrotro.converter.model.selection.InclusionNode;
import com.talrotro.converter.model.selection.InclusionResult;
import com.talrotro.converter.model.selection.ItemSelection;
import com.talrotro.converter.model.selection.NodeSelection;
import com.talrotro.converter.model.selection.SelectionItem;
import com.talrotro.converter.model.selection.SelectionModel;
import com.talrotro.converter.model.selection.SelectionNode;
import com.talrotro.converter.model.selection.StandardSelection;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;

public class BasicSelectionModel implements SelectionModel {
    /**
     * Kept by reference for getLayer, listInclusionRoots and getRelativeSelectionModel, while the
     * arrays below are filled only once in the constructor.
     */
    private final Map<Authority, BasicStandardSelection> layers;
    /**
     * Index i in both arrays refers to the same BasicStandardSelection, so both kinds of query use
     * the same layer precedence.
     */
    private final InclusionCalculator[] inclusionCalculators;
    private final SelectionStateCalculator[] selectionStateCalculators;


    BasicSelectionModel(Map<Authority, BasicStandardSelection> layers) {
        Preconditions.checkNotNull(layers, "layers");

        this.layers = layers;

        // An empty map gives empty arrays, so isIncluded answers No and getSelectionState answers
        // empty.
        inclusionCalculators = new InclusionCalculator[layers.size()];
        selectionStateCalculators = new SelectionStateCalculator[layers.size()];

        int index = 0;
        for(BasicStandardSelection selection : layers.values()) {
            inclusionCalculators[index] = selection;
            selectionStateCalculators[index] = selection;
            index++;
        }
    }

    /**
     * A missing authority gets a new selection from a snapshot of a new LocalRuleTree. That
     * selection is not stored in layers, so each call builds another one and it never takes part
     * in this model's calculations.
     */
    public StandardSelection getLayer(Authority authority) {
        if(!layers.containsKey(authority)) {
            return new BasicStandardSelection(new LocalRuleTree(authority).snap());
        }

        return layers.get(authority);
    }

    public StandardSelection getUserSelection() {
        return getLayer(Authority.User);
    }

    @Override
    public InclusionResult isIncluded(SelectionItem item) {
        return isIncluded(item, inclusionCalculators);
    }

    /**
     * Walks layers in precedence order and skips layers with no opinion. For example, answers
     * [empty, Maybe, No] give Maybe, [No, Yes] give No, [Maybe, Yes] give Yes, and answers that
     * are all empty give No.
     */
    private InclusionResult isIncluded(SelectionItem item, InclusionCalculator... calculators) {
        boolean provisional = false;

        for(InclusionCalculator calculator : calculators) {
            Optional<InclusionResult> state = calculator.isIncluded(item);
            if(state.isPresent()) {
                InclusionResult result = state.get();
                switch(result) {
                    case Yes:
                        return InclusionResult.Yes;
                    case No:
                        return provisional ? InclusionResult.Maybe : InclusionResult.No;
                    case Maybe:
                        provisional = true;
                        break;
                    default:
                        // Any InclusionResult constant other than the three handled fails loudly
                        // instead of being ignored.
                        throw new IllegalStateException("Unknown inclusion result: " + result);
                }
            }
        }
        return provisional ? InclusionResult.Maybe : InclusionResult.No;
    }

    @Override
    public InclusionResult isIncluded(SelectionNode node) {
        // Calculators judge node inclusion on a BasicNode, so only the node's path is carried
        // over. The precedence rule matches the item overload.
        return isIncluded(new BasicNode(node.getPath()), inclusionCalculators);
    }

    private InclusionResult isIncluded(BasicNode path, InclusionCalculator... calculators) {
        boolean provisional = false;

        for(InclusionCalculator calculator : calculators) {
            Optional<InclusionResult> state = calculator.isIncluded(path);
            if(state.isPresent()) {
                InclusionResult result = state.get();
                switch(result) {
                    case Yes:
                        return InclusionResult.Yes;
                    case No:
                        return provisional ? InclusionResult.Maybe : InclusionResult.No;
                    case Maybe:
                        provisional = true;
                        break;
                    default:
                        throw new IllegalStateException("Unknown inclusion result: " + result);
                }
            }
        }
        return provisional ? InclusionResult.Maybe : InclusionResult.No;
    }

    @Override
    public Optional<ItemSelection> getSelectionState(SelectionItem item) {
        // Unlike the node overload, nothing is merged here: the first layer that reports any item
        // state wins outright.
        for(SelectionStateCalculator calculator : selectionStateCalculators) {
            Optional<ItemSelection> selectionState = calculator.getSelectionState(item);
            if(selectionState.isPresent()) {
                return selectionState;
            }
        }
        return Optional.empty();
    }

    @Override
    public Optional<NodeSelection> getSelectionState(SelectionNode node) {
        // Accumulates state from rule-less layers until a layer with a rule type appears. For
        // example, if layer 1 has no rule but has child inclusion and layer 2 has a rule, the
        // result takes layer 2's authority, rule type and global flag, with child inclusion set to
        // true.
        UnmodifiableIterator<SelectionStateCalculator> iterator = Iterators.forArray(selectionStateCalculators);

        Optional<NodeSelection> result = Optional.empty();

        while(iterator.hasNext()) {
            SelectionStateCalculator calculator = iterator.next();
            Optional<NodeSelection> state = calculator.getSelectionState(node);
            if(!state.isPresent()) {
                continue;
            }

            NodeSelection selection = state.get();

            // A layer with a rule type always ends the walk. It is returned untouched if nothing
            // was gathered before it, and otherwise its flags are ORed with the gathered ones.
            if(selection.getRuleType().isPresent()) {
                if(!result.isPresent()) {
                    return state;
                }

                NodeSelection indirect = result.get();

                NodeSelection newState = new NodeSelection(
                    selection.getAuthority(),
                    selection.getRuleType(),
                    indirect.hasFilterInclusion() || selection.hasFilterInclusion(),
                    indirect.hasFilterExclusion() || selection.hasFilterExclusion(),
                    indirect.hasChildInclusion() || selection.hasChildInclusion(),
                    indirect.hasChildExclusion() || selection.hasChildExclusion(),
                    selection.isGlobal(),
                    InclusionResult.max(indirect.isIncluded(), selection.isIncluded())
                );
                return Optional.of(newState);
            } else if(!result.isPresent()) {
                result = state;
            } else {
                NodeSelection indirect = result.get();

                // Seeing any child inclusion lets the accumulated inclusion be combined with Maybe
                // instead of No.
                boolean childInclusion = indirect.hasChildInclusion() || selection.hasChildInclusion();

                result = Optional.of(
                    new NodeSelection(
                        indirect.getAuthority(),
                        indirect.getRuleType(),
                        indirect.hasFilterInclusion() || selection.hasFilterInclusion(),
                        indirect.hasFilterExclusion() || selection.hasFilterExclusion(),
                        childInclusion,
                        indirect.hasChildExclusion() || selection.hasChildExclusion(),
                        indirect.isGlobal(),
                        InclusionResult.max(indirect.isIncluded(), childInclusion ? InclusionResult.Maybe : InclusionResult.No)
                    )
                );
            }
        }
        // Reached only when no layer had a rule type, so this is the accumulated rule-less state,
        // or empty if no layer answered.
        return result;
    }

    @Override
    public Iterable<InclusionEntry> listInclusionRoots() {
        // Keeps a root unless the whole model, not just its own layer, answers No. Null entries
        // are dropped.
        final Predicate<InclusionEntry> filter = (InclusionEntry entry) ->
            (entry != null &&
            entry.accept(new InclusionEntryBooleanResultVisitor() {
                @Override
                public boolean visit(InclusionItem item) {
                    return BasicSelectionModel.this.isIncluded(new SelectionItem(item.getPath(), Long.MAX_VALUE)) != InclusionResult.No;
                }

                @Override
                public boolean visit(InclusionNode node) {
                    return BasicSelectionModel.this.isIncluded(new SelectionNode(node.getPath())) != InclusionResult.No;
                }
            }))
        ;

        // Iterables.filter gives lazy views, so the predicate runs only when the merged result is
        // iterated.
        List<Iterable<InclusionEntry>> roots = Lists.newArrayList();
        for(BasicStandardSelection layer : layers.values()) {
            roots.add(Iterables.filter(layer.listInclusionRoots(), filter::test) );
        }
        return InclusionRootUtils.mergeInclusionRoots(roots);
    }

    @Override
    public boolean hasInclusionRoots() {
        // True when at least one filtered root survives the merge.
        return listInclusionRoots().iterator().hasNext();
    }

    @Override
    public BasicSelectionModel getRelativeSelectionModel(TreePath nodePath) {
        // A TreeMap orders the new model's layers by Authority's natural ordering, whatever order
        // the source map had.
        TreeMap<Authority, BasicStandardSelection> relativeLayers = new TreeMap<>();
        for(Map.Entry<Authority, BasicStandardSelection> entry : layers.entrySet()) {
            relativeLayers.put(entry.getKey(), entry.getValue().getRelativeSelection(nodePath));
        }

        return new BasicSelectionModel(relativeLayers);
    }
}
