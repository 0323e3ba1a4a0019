/*
 * Exposes a single GET /headers endpoint that returns a string-to-string map built by
 * HeaderResource from the incoming request. The route reads no body, has the security manager
 * check the request, then passes the whole RestxRequest to the resource and returns its map for
 * the writer to serialize. describeOperation records the types and the source method used in the
 * API description.
 */
package galmeza.hello;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import javax.validation.Validator;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import restx.RestxLogLevel;
import restx.RestxRequest;
import restx.RestxRequestMatch;
import restx.RestxResponse;
import restx.RestxRoute;
import restx.RestxRouter;
import restx.annotations.GET;
import restx.converters.MainStringConverter;
import restx.description.OperationDescription;
import restx.endpoint.Endpoint;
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
import restx.common.Types;

@Component(priority=0)
public class HeaderResourceRouter
  extends RestxRouter
{
  public HeaderResourceRouter(HeaderResource resource, EntityRequestBodyReaderRegistry readerRegistry, EntityResponseWriterRegistry writerRegistry, MainStringConverter converter, PermissionFactory pf, Optional<Validator> validator, RestxSecurityManager securityManager, EndpointParameterMapperRegistry paramsMapperRegistry)
  {
    // No prefix is added here, so the endpoint path and the GET annotation value below are both
    // "/headers". The route declares no ParamDef entries.
    super("default", "HeaderResourceRouter", new RestxRoute[] { new StdEntityRoute<Void, Map<String, String>>("default#HeaderResource#headers", readerRegistry.build(Void.class, Optional.absent()), writerRegistry
      .build(Types.newParameterizedType(Map.class, new Type[] {String.class, String.class }), Optional.absent()), Endpoint.of("GET", "/headers"), HttpStatus.OK, RestxLogLevel.DEFAULT, pf, paramsMapperRegistry, new ParamDef[0])
    {
      protected Optional<Map<String, String>> doRoute(RestxRequest req, RestxResponse resp, RestxRequestMatch match, Void body)
        throws IOException
      {
        // The check comes first, so if it throws, headers is never called and nothing from the
        // request reaches the resource.
        securityManager.check(req, match, isAuthenticated());
        try
        {
          // Passes the raw request object rather than extracted parameters. Optional.of rejects a
          // null map with NullPointerException.
          return Optional.of(resource.headers(req));
        }
        catch (RuntimeException e)
        {
          throw e;
        }
        catch (Exception e)
        {
          // Checked exceptions from the resource leave doRoute wrapped; unchecked ones were
          // rethrown unchanged above.
          throw new WrappedCheckedException(e);
        }
      }
      
      protected void describeOperation(OperationDescription op)
      {
        super.describeOperation(op);
        // "MAP[string, string]" is the readable form of the Map<String, String> type given to the
        // writer and to outEntityType.
        op.responseClass = "MAP[string, string]";
        
        op.inEntitySchemaKey = "";
        op.inEntityType = Void.class;
        
        op.outEntitySchemaKey = "";
        op.outEntityType = Types.newParameterizedType(Map.class, new Type[] { String.class, String.class });
        
        // Names the resource method with its parameter type, so the description points to
        // headers(RestxRequest).
        op.sourceLocation = "galmeza.hello.HeaderResource#headers(restx.RestxRequest)";
        
        op.annotations = ImmutableList.<java.lang.annotation.Annotation>builder().add(new GET()
        {
          public Class<GET> annotationType()
          {
            return GET.class;
          }
          
          public String value()
          {
            return "/headers";
          }
        }).build();
      }
    } });
  }
}
