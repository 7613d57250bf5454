/*
 * Declares a parsing contract with one shared DEFAULT instance. parseValue receives a keyed string
 * value with a compiled expression, a resolver function, a property parser, a property type and a
 * logger, and returns an object. parseList turns a keyed list into a holder. onParseError receives
 * parsing failures and ignores them unless an implementation overrides it.
 */
package app.div.parsing;

import app.compose.lazy.DeferredAction;

import expressions.CompiledExpression;

import properties.PropertyParser;
import properties.PropertyType;

import logging.ParseLogger;

import com.yandex.div.json.ParsingException;

import app.functions.OneArgFunction;

import handles.KoinQualifierHolder;

import java.util.List;

public interface TemplateParser {
    DefaultTemplateParser DEFAULT = new DefaultTemplateParser();

    default void onParseError(ParsingException parsingException) {
    }

    Object parseValue(String key, String value, CompiledExpression topLevel, OneArgFunction tryResolve, PropertyParser jsonPropertyParser, PropertyType reusable, ParseLogger completable);

    KoinQualifierHolder parseList(String key, List value, DeferredAction lazy);
}
