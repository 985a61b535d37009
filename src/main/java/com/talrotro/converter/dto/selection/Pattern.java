/*
 * Abstract base of the selection patterns: Jackson writes and reads each subclass under its type
 * name, and callers reach the concrete pattern through accept with a PatternVisitor.
 */
package com.talrotro.converter.dto.selection;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
@JsonSubTypes({
        @JsonSubTypes.Type(name = "regex", value = RegexPattern.class),
        @JsonSubTypes.Type(name = "wildcard", value = WildcardPattern.class),
        @JsonSubTypes.Type(name = "inverted", value = InvertedPattern.class)
})
public abstract class Pattern {

    public abstract void accept(PatternVisitor visitor);
}
