/*
 * Exposes methods of TypeNullableResource as eleven HTTP GET routes, handed to the RestxRouter
 * base as one array built in the constructor. Each route is an anonymous StdEntityRoute that reads
 * no request body, runs the security manager check, calls one resource method and wraps its result
 * in a Guava Optional for the response writer. Three routes also map query parameters, pass them
 * through the optional Validator and enforce the required ones. Each describeOperation fills the
 * API description with types, parameters, source method and rebuilt GET and Nullable annotations.
 * The Nullable mark there appears exactly on the routes whose doRoute uses Optional.fromNullable.
 */
package galmeza.hello;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.validation.Validator;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

import restx.RestxLogLevel;
import restx.RestxRequest;
import restx.RestxRequestMatch;
import restx.RestxResponse;
import restx.RestxRoute;
import restx.RestxRouter;
import restx.annotations.GET;
import restx.converters.MainStringConverter;
import restx.description.OperationDescription;
import restx.description.OperationParameterDescription;
import restx.endpoint.Endpoint;
import restx.endpoint.EndpointParameterKind;
import restx.endpoint.EndpointParameterMapperRegistry;
import restx.entity.EntityRequestBodyReaderRegistry;
import restx.entity.EntityResponseWriterRegistry;
import restx.entity.StdEntityRoute;
import restx.exceptions.WrappedCheckedException;
import restx.factory.Component;
import restx.factory.ParamDef;
import restx.http.HttpStatus;
import restx.security.PermissionFactory;
import restx.security.RestxSecurityManager;
import restx.common.TypeReference;
import restx.validation.Validations;

/**
 * Registers the router as a RESTX factory component, so the factory supplies its constructor
 * arguments.
 */
@Component(priority = 0)
public class TypeNullableResourceRouter extends RestxRouter {
    /**
     * resource, securityManager, validator and parameterMapperRegistry are captured by the
     * anonymous routes and used on every request. The reader and writer registries are used only
     * here, once per route, to build that route's body reader and response writer.
     */
    public TypeNullableResourceRouter(final TypeNullableResource resource,
                                      EntityRequestBodyReaderRegistry readerRegistry,
                                      EntityResponseWriterRegistry writerRegistry,
                                      MainStringConverter mainStringConverter,
                                      PermissionFactory pf,
                                      Optional<Validator> validator,
                                      final RestxSecurityManager securityManager,
                                      final EndpointParameterMapperRegistry parameterMapperRegistry) {
        // The group "default" and the name "TypeNullableResourceRouter" go to the base. Each route
        // id below uses the form "default#TypeNullableResource#<method>", so a renamed resource
        // method should get a matching id.
        super("default", "TypeNullableResourceRouter", new RestxRoute[]{

                new StdEntityRoute<Void, Integer>("default#TypeNullableResource#intNumberKotlin",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(Integer.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/int-number-kt"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                        }) {
                    // Serves GET /int-number-kt. The Void body type and the empty ParamDef array
                    // mean that nothing is read from the body, the path or the query.
                    @Override
                    protected Optional<Integer> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        // The check comes before the resource call, so if it throws,
                        // intNumberKotlin is never invoked; the permission checked is the one
                        // returned by isAuthenticated().
                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // Optional.of throws NullPointerException on a null argument, so this
                            // route relies on the method never returning null. A result of 42
                            // becomes Optional.of(42), which the Integer writer built above
                            // serializes.
                            return Optional.of(resource.intNumberKotlin());
                        } catch (RuntimeException e) {
                            // Unchecked exceptions, including a NullPointerException from
                            // Optional.of, propagate to the caller of doRoute unchanged, with
                            // their original type.
                            throw e;
                        } catch (Exception e) {
                            // Any other exception, an IOException included, is wrapped in the
                            // unchecked WrappedCheckedException. The RuntimeException clause must
                            // stay above this one; otherwise the code won't compile, and unchecked
                            // exceptions would get wrapped.
                            throw new WrappedCheckedException(e);
                        }
                    }

                    // Fills this route's entry in the API description. super runs first and the
                    // assignments below overwrite what it set, so the call has to stay at the top.
                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        super.describeOperation(operation);
                        // responseClass is the display name "int", while outEntityType is the
                        // boxed class that the response writer was built for.
                        operation.responseClass = "int";
                        // An empty schema key means the entity has no named schema; only the
                        // Criteria routes set one.
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        operation.outEntitySchemaKey = "";
                        operation.outEntityType = Integer.class;
                        // sourceLocation names the resource method and its parameter list, and has
                        // to be updated by hand whenever that signature changes.
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#intNumberKotlin()";
                        // An anonymous GET instance reproduces the resource method's annotation.
                        // Its value() repeats the Endpoint path passed to the constructor, and the
                        // two must be edited together.
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    // Returning GET.class makes code that inspects
                                    // operation.annotations treat this object as a GET annotation.
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        return "/int-number-kt";
                                    }
                                })
                                .build();
                    }
                },

                new StdEntityRoute<Void, Long>("default#TypeNullableResource#longNumberKotlin",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(Long.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/long-number-kt"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                        }) {
                    // Same flow as the int route, for GET /long-number-kt with a Long result.
                    @Override
                    protected Optional<Long> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // A value such as 9000000000L, beyond int range, is carried as a Long
                            // and written by the Long writer; a null would throw in Optional.of.
                            return Optional.of(resource.longNumberKotlin());
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new WrappedCheckedException(e);
                        }
                    }

                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        super.describeOperation(operation);
                        // "long" is the display name, paired with Long.class as the entity type
                        // two lines below.
                        operation.responseClass = "long";
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        operation.outEntitySchemaKey = "";
                        operation.outEntityType = Long.class;
                        // Kept in step with the method called in doRoute above.
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#longNumberKotlin()";
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        return "/long-number-kt";
                                    }
                                })
                                .build();
                    }
                },

                new StdEntityRoute<Void, Double>("default#TypeNullableResource#doubleNumberKotlin",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(Double.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/double-number-kt"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                        }) {
                    // Serves GET /double-number-kt with a Double result.
                    @Override
                    protected Optional<Double> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // NaN or an infinity is still a non-null Double, so it passes
                            // Optional.of; only a null reference throws here.
                            return Optional.of(resource.doubleNumberKotlin());
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new WrappedCheckedException(e);
                        }
                    }

                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        super.describeOperation(operation);
                        // Display name for the Double result.
                        operation.responseClass = "double";
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        operation.outEntitySchemaKey = "";
                        operation.outEntityType = Double.class;
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#doubleNumberKotlin()";
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        return "/double-number-kt";
                                    }
                                })
                                .build();
                    }
                },

                new StdEntityRoute<Void, Float>("default#TypeNullableResource#floatNumberKotlin",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(Float.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/float-number-kt"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                        }) {
                    // Serves GET /float-number-kt with a Float result.
                    @Override
                    protected Optional<Float> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // A float such as 1.5f is boxed to Float and wrapped as a present
                            // Optional.
                            return Optional.of(resource.floatNumberKotlin());
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new WrappedCheckedException(e);
                        }
                    }

                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        super.describeOperation(operation);
                        // Display name for the Float result.
                        operation.responseClass = "float";
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        operation.outEntitySchemaKey = "";
                        operation.outEntityType = Float.class;
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#floatNumberKotlin()";
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        return "/float-number-kt";
                                    }
                                })
                                .build();
                    }
                },

                new StdEntityRoute<Void, Byte>("default#TypeNullableResource#byteKotlin",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(Byte.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/byte-number-kt"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                        }) {
                    // The route id uses the method name byteKotlin, but the path is
                    // /byte-number-kt. The GET value below follows the path, not the method name.
                    @Override
                    protected Optional<Byte> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // Byte values range from -128 to 127; the result is wrapped with
                            // Optional.of like the other numeric routes.
                            return Optional.of(resource.byteKotlin());
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new WrappedCheckedException(e);
                        }
                    }

                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        super.describeOperation(operation);
                        // Display name for the Byte result.
                        operation.responseClass = "byte";
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        operation.outEntitySchemaKey = "";
                        operation.outEntityType = Byte.class;
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#byteKotlin()";
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        // Must equal the Endpoint path /byte-number-kt, not a name
                                        // derived from byteKotlin.
                                        return "/byte-number-kt";
                                    }
                                })
                                .build();
                    }
                },

                new StdEntityRoute<Void, Boolean>("default#TypeNullableResource#booleanKotlin",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(Boolean.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/boolean-kt"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                        }) {
                    // Serves GET /boolean-kt with a Boolean result.
                    @Override
                    protected Optional<Boolean> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // false is a present value: Optional.of(false) is not absent, so a
                            // false result is still written as a body.
                            return Optional.of(resource.booleanKotlin());
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new WrappedCheckedException(e);
                        }
                    }

                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        super.describeOperation(operation);
                        // Display name for the Boolean result.
                        operation.responseClass = "boolean";
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        operation.outEntitySchemaKey = "";
                        operation.outEntityType = Boolean.class;
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#booleanKotlin()";
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        return "/boolean-kt";
                                    }
                                })
                                .build();
                    }
                },

                new StdEntityRoute<Void, String>("default#TypeNullableResource#stringNullableKotlin",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(String.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/string-nullable-kt"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                        }) {
                    // Serves GET /string-nullable-kt, the first route that tolerates a null
                    // result.
                    @Override
                    protected Optional<String> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // fromNullable turns a null return into Optional.absent() instead of
                            // throwing; "hello" becomes Optional.of("hello"). How an absent result
                            // is answered is left to StdEntityRoute.
                            return Optional.fromNullable(resource.stringNullableKotlin());
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new WrappedCheckedException(e);
                        }
                    }

                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        super.describeOperation(operation);
                        operation.responseClass = "string";
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        operation.outEntitySchemaKey = "";
                        operation.outEntityType = String.class;
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#stringNullableKotlin()";
                        // Unlike the non-null string route, this list adds a Nullable instance
                        // after GET, so the description marks the result as possibly null, in line
                        // with fromNullable in doRoute.
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        return "/string-nullable-kt";
                                    }
                                })
                                .add(new Nullable() {
                                    public String value() {
                                        return "";
                                    }

                                    // Returning Nullable.class makes this object count as a
                                    // Nullable annotation when operation.annotations is inspected.
                                    @Override
                                    public Class<Nullable> annotationType() {
                                        return Nullable.class;
                                    }
                                })
                                .build();
                    }
                },

                new StdEntityRoute<Void, String>("default#TypeNullableResource#stringNonNullKotlin",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(String.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/string-non-null-kt"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                        }) {
                    // Serves GET /string-non-null-kt; it has the same types as the nullable string
                    // route and differs only in how null is treated.
                    @Override
                    protected Optional<String> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // Optional.of here, so a null from stringNonNullKotlin fails with
                            // NullPointerException instead of producing an absent result.
                            return Optional.of(resource.stringNonNullKotlin());
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new WrappedCheckedException(e);
                        }
                    }

                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        super.describeOperation(operation);
                        operation.responseClass = "string";
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        operation.outEntitySchemaKey = "";
                        operation.outEntityType = String.class;
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#stringNonNullKotlin()";
                        // No Nullable entry, matching the Optional.of in doRoute.
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        return "/string-non-null-kt";
                                    }
                                })
                                .build();
                    }
                },

                new StdEntityRoute<Void, String>("default#TypeNullableResource#query",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(String.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/find-query-nullable-kotlin"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                                ParamDef.of(new TypeReference<String>() {
                                }, "nullable"),
                                ParamDef.of(new TypeReference<String>() {
                                }, "optionalJ8"),
                                ParamDef.of(new TypeReference<String>() {
                                }, "optionalG"),
                                ParamDef.of(new TypeReference<String>() {
                                }, "nonNull"),
                        }) {
                    // Serves GET /find-query-nullable-kotlin. Four String query parameters are
                    // declared, and their ParamDef names must match the names passed to
                    // mapQueryObjectFromRequest below and the parameter descriptions.
                    @Override
                    protected Optional<String> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        // Parameters are mapped and validated only after this check passes.
                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // Arguments are evaluated left to right. Each query value is mapped as
                            // a String, run through Validations.checkValid with no groups, and
                            // then adapted. nullable is passed as is, optionalJ8 is wrapped with
                            // java.util.Optional.ofNullable, and optionalG with Guava
                            // Optional.fromNullable. nonNull goes through checkNotNull, so
                            // ?nullable=a without nonNull fails with "QUERY param <nonNull> is
                            // required" after the first three are mapped. The result is wrapped
                            // with fromNullable.
                            return Optional.fromNullable(resource.query(Validations.checkValid(validator, mapQueryObjectFromRequest(String.class, "nullable", req, match, EndpointParameterKind.QUERY), new Class[0]), java.util.Optional.ofNullable(Validations.checkValid(validator, mapQueryObjectFromRequest(String.class, "optionalJ8", req, match, EndpointParameterKind.QUERY), new Class[0])), Optional.fromNullable(Validations.checkValid(validator, mapQueryObjectFromRequest(String.class, "optionalG", req, match, EndpointParameterKind.QUERY), new Class[0])), Validations.checkValid(validator, Preconditions.checkNotNull(mapQueryObjectFromRequest(String.class, "nonNull", req, match, EndpointParameterKind.QUERY), "QUERY param <nonNull> is required"), new Class[0])));
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new WrappedCheckedException(e);
                        }
                    }

                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        // Each block below appends one parameter entry, in the same order as the
                        // ParamDefs; the braces let every block reuse the name opParam.
                        super.describeOperation(operation);
                        {
                            OperationParameterDescription opParam = new OperationParameterDescription();
                            opParam.name = "nullable";
                            opParam.paramType = OperationParameterDescription.ParamType.query;
                            opParam.dataType = "string";
                            opParam.schemaKey = "";
                            // required is false because nullable is mapped without checkNotNull in
                            // doRoute.
                            opParam.required = false;
                            operation.parameters.add(opParam);
                        }
                        {
                            OperationParameterDescription opParam = new OperationParameterDescription();
                            opParam.name = "optionalJ8";
                            opParam.paramType = OperationParameterDescription.ParamType.query;
                            opParam.dataType = "string";
                            opParam.schemaKey = "";
                            // Not required; in doRoute a missing value becomes an empty
                            // java.util.Optional.
                            opParam.required = false;
                            operation.parameters.add(opParam);
                        }
                        {
                            OperationParameterDescription opParam = new OperationParameterDescription();
                            opParam.name = "optionalG";
                            opParam.paramType = OperationParameterDescription.ParamType.query;
                            opParam.dataType = "string";
                            opParam.schemaKey = "";
                            // Not required; in doRoute a missing value becomes Guava
                            // Optional.absent().
                            opParam.required = false;
                            operation.parameters.add(opParam);
                        }
                        {
                            OperationParameterDescription opParam = new OperationParameterDescription();
                            opParam.name = "nonNull";
                            opParam.paramType = OperationParameterDescription.ParamType.query;
                            opParam.dataType = "string";
                            opParam.schemaKey = "";
                            // required is true to match the checkNotNull on nonNull in doRoute;
                            // the two must change together.
                            opParam.required = true;
                            operation.parameters.add(opParam);
                        }
                        operation.responseClass = "string";
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        operation.outEntitySchemaKey = "";
                        operation.outEntityType = String.class;
                        // The full generic parameter types tell apart the java.util and Guava
                        // Optional parameters of query.
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#query(java.lang.String,java.util.Optional<java.lang.String>,com.google.common.base.Optional<java.lang.String>,java.lang.String)";
                        // Nullable is listed because doRoute wraps the result with fromNullable.
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        return "/find-query-nullable-kotlin";
                                    }
                                })
                                .add(new Nullable() {
                                    public String value() {
                                        return "";
                                    }

                                    @Override
                                    public Class<Nullable> annotationType() {
                                        return Nullable.class;
                                    }
                                })
                                .build();
                    }
                },

                new StdEntityRoute<Void, Criteria>("default#TypeNullableResource#queryNullableCriteria",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(Criteria.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/find-nullable-criteria-kotlin"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                                ParamDef.of(new TypeReference<Criteria>() {
                                }, "criteria"),
                        }) {
                    // Serves GET /find-nullable-criteria-kotlin, mapping the query parameter named
                    // criteria into a Criteria object.
                    @Override
                    protected Optional<Criteria> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        // Checks the request before the Criteria is mapped.
                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // The mapped Criteria is validated and passed on without a null check,
                            // and a null result from queryNullableCriteria becomes absent through
                            // fromNullable.
                            return Optional.fromNullable(resource.queryNullableCriteria(Validations.checkValid(validator, mapQueryObjectFromRequest(Criteria.class, "criteria", req, match, EndpointParameterKind.QUERY), new Class[0])));
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new WrappedCheckedException(e);
                        }
                    }

                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        super.describeOperation(operation);
                        {
                            OperationParameterDescription opParam = new OperationParameterDescription();
                            opParam.name = "criteria";
                            opParam.paramType = OperationParameterDescription.ParamType.query;
                            // dataType "Criteria" with a qualified schemaKey ties the parameter to
                            // the Criteria schema, where the string parameters leave the key
                            // empty.
                            opParam.dataType = "Criteria";
                            opParam.schemaKey = "galmeza.hello.Criteria";
                            // Not required, matching the missing checkNotNull in doRoute.
                            opParam.required = false;
                            operation.parameters.add(opParam);
                        }
                        operation.responseClass = "Criteria";
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        // The out schema key is set because the response body is a Criteria, not a
                        // plain scalar.
                        operation.outEntitySchemaKey = "galmeza.hello.Criteria";
                        operation.outEntityType = Criteria.class;
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#queryNullableCriteria(galmeza.hello.Criteria)";
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        return "/find-nullable-criteria-kotlin";
                                    }
                                })
                                .add(new Nullable() {
                                    public String value() {
                                        return "";
                                    }

                                    @Override
                                    public Class<Nullable> annotationType() {
                                        return Nullable.class;
                                    }
                                })
                                .build();
                    }
                },

                new StdEntityRoute<Void, Criteria>("default#TypeNullableResource#queryCriteria",
                        readerRegistry.build(Void.class, Optional.<String>absent()),
                        writerRegistry.build(Criteria.class, Optional.<String>absent()),
                        Endpoint.of("GET", "/find-criteria-kotlin"),
                        HttpStatus.OK, RestxLogLevel.DEFAULT, pf, parameterMapperRegistry,
                        new ParamDef[]{
                                ParamDef.of(new TypeReference<Criteria>() {
                                }, "criteria"),
                        }) {
                    // Serves GET /find-criteria-kotlin; it has the same types as the nullable
                    // Criteria route, but both the parameter and the result are required.
                    @Override
                    protected Optional<Criteria> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body) throws IOException {

                        securityManager.check(req, match, isAuthenticated());
                        try {
                            // checkNotNull runs before validation, so a missing criteria fails
                            // with "QUERY param <criteria> is required" before the validator sees
                            // it. The result goes through Optional.of, so a null from
                            // queryCriteria throws NullPointerException.
                            return Optional.of(resource.queryCriteria(Validations.checkValid(validator, Preconditions.checkNotNull(mapQueryObjectFromRequest(Criteria.class, "criteria", req, match, EndpointParameterKind.QUERY), "QUERY param <criteria> is required"), new Class[0])));
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new WrappedCheckedException(e);
                        }
                    }

                    @Override
                    protected void describeOperation(OperationDescription operation) {
                        super.describeOperation(operation);
                        {
                            OperationParameterDescription opParam = new OperationParameterDescription();
                            opParam.name = "criteria";
                            opParam.paramType = OperationParameterDescription.ParamType.query;
                            opParam.dataType = "Criteria";
                            opParam.schemaKey = "galmeza.hello.Criteria";
                            // required is true to match the checkNotNull in doRoute.
                            opParam.required = true;
                            operation.parameters.add(opParam);
                        }
                        operation.responseClass = "Criteria";
                        operation.inEntitySchemaKey = "";
                        operation.inEntityType = Void.class;
                        operation.outEntitySchemaKey = "galmeza.hello.Criteria";
                        operation.outEntityType = Criteria.class;
                        operation.sourceLocation = "galmeza.hello.TypeNullableResource#queryCriteria(galmeza.hello.Criteria)";
                        // No Nullable entry, matching the Optional.of in doRoute.
                        operation.annotations = ImmutableList.<java.lang.annotation.Annotation>builder()
                                .add(new GET() {
                                    @Override
                                    public Class<GET> annotationType() {
                                        return GET.class;
                                    }

                                    @Override
                                    public String value() {
                                        // Must equal the Endpoint path /find-criteria-kotlin.
                                        return "/find-criteria-kotlin";
                                    }
                                })
                                .build();
                    }
                },

        });
    }
}
