/*
 * Adapts callbacks from a network call to a coroutine waiting on continuation, with two modes
 * chosen by variant. In variant 1, a successful response resumes the waiter with its body, and any
 * other outcome sends a failure value built by d5.a. Any other variant resumes with the raw
 * response object. onFailure, from a separate listener interface, resumes with an empty string.
 */
package app.autoclick;

import java.lang.reflect.Method;
import java.util.Map;

import app.backend.N_2;
import app.backend.c_2;
import app.backend.f;
import app.backend.p_2;

import G3.h_2;

import l2.i_2;

import M0.a_2;

import app.core.d5;

import P3.D_2;

import t1.e_2;

import V1.d_2;
import V1.j_2;

public final class ResponseCallback implements e_2, f {
    public final int variant;
    public final h_2 continuation;

    public ResponseCallback(h_2 continuation, int variant) {
        this.variant = variant;
        this.continuation = continuation;
    }

    @Override
    public void e(c_2 call, Throwable t) {
        if (variant == 1) {
            i_2.g(call, "call");
            // In either variant, a call failure is passed through d5.a and handed to the waiter
            // instead of being thrown here.
            j_2 failure = d5.a(t);
            continuation.resumeWith(failure);
        } else {
            i_2.g(call, "call");
            j_2 throwable = d5.a(t);
            continuation.resumeWith(throwable);
        }
    }

    @Override
    public void m(c_2 call, N_2 response) {
        if (variant == 1) {
            i_2.g(call, "call");
            boolean isSuccessful = ((D_2) response.b).e();
            if (isSuccessful) {
                Object body = response.c;
                // A successful response with a null body is reported as an error instead of
                // resuming with null.
                if (body == null) {
                    a_2 metadata = call.k();
                    // The invocation record is looked up by its class in the call's metadata map.
                    // It supplies the method for the message, which reads like "Response from
                    // com.example.Api.load was null but ...".
                    p_2 invocation = p_2.class.cast(((Map) metadata.f_2).get(p_2.class));
                    if (invocation != null) {
                        Method method = invocation.a;
                        Class<?> declaringClass = method.getDeclaringClass();
                        String string = declaringClass.getName();
                        d_2 exception = new d_2("Response from " + string + "." + method.getName() + " was null but response body type was declared as non-null");
                        j_2 failure = d5.a(exception);
                        continuation.resumeWith(failure);
                    } else {
                        // Without that record there is no method to name, so an exception is
                        // thrown from this callback instead of being sent to the waiter.
                        d_2 exception = new d_2();
                        i_2.l(exception, i_2.class.getName());
                        throw exception;
                    }
                } else {
                    continuation.resumeWith(body);
                }
            } else {
                // A response that is not successful is wrapped whole and delivered as a failure.
                j_2 failure = d5.a(new F0.c_2(response));
                continuation.resumeWith(failure);
            }
        } else {
            i_2.g(call, "call");
            // Variants other than 1 skip the status and body checks and pass the response through
            // unchanged.
            continuation.resumeWith(response);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        continuation.resumeWith("");
    }
}
