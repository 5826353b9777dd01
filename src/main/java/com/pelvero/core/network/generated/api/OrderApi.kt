/*
 * Wraps the point-of-sale order endpoints under /api/v1/pos/orders as suspend calls on the
 * ApiClient base class. Every method runs the same pipeline. It starts with an empty auth-name
 * list and picks a body: Ktor's EmptyContent when the endpoint takes none, otherwise the caller's
 * request model. It fills query and header maps, substitutes path placeholders and packs
 * everything into a RequestConfig. Bodiless calls go through request and calls with a model go
 * through jsonRequest. The raw response comes back inside an HttpResponse with a TypedBodyProvider
 * naming the expected result type, so decoding is left to that wrapper. The class declares no
 * fields of its own, so nothing in it ties one call to another or fixes an order between them.
 */
package com.pelvero.core.network.generated.api

import com.pelvero.core.network.generated.infrastructure.ApiClient
import com.pelvero.core.network.generated.infrastructure.HttpResponse
import com.pelvero.core.network.generated.infrastructure.RequestConfig
import com.pelvero.core.network.generated.infrastructure.RequestMethod
import com.pelvero.core.network.generated.infrastructure.TypedBodyProvider
import com.pelvero.core.network.generated.model.AddOrderItemRequest
import com.pelvero.core.network.generated.model.ApplyItemDiscountRequest
import com.pelvero.core.network.generated.model.ApplyOrderDiscountRequest
import com.pelvero.core.network.generated.model.AttachCustomerRequest
import com.pelvero.core.network.generated.model.ChangeOrderItemQuantityRequest
import com.pelvero.core.network.generated.model.CloseAsComplimentaryRequest
import com.pelvero.core.network.generated.model.CreateOrderRequest
import com.pelvero.core.network.generated.model.FireToKitchenRequest
import com.pelvero.core.network.generated.model.IssueBillRequest
import com.pelvero.core.network.generated.model.IssueBillResponse
import com.pelvero.core.network.generated.model.MarkOrderItemComplimentaryRequest
import com.pelvero.core.network.generated.model.OrderByIdDto
import com.pelvero.core.network.generated.model.OrderHistoryFilter
import com.pelvero.core.network.generated.model.OrderHistorySort
import com.pelvero.core.network.generated.model.PagedListOfPosClosedOrderDto
import com.pelvero.core.network.generated.model.PosDashboardOrderDto
import com.pelvero.core.network.generated.model.PosOrderBillsDto
import com.pelvero.core.network.generated.model.RejectOrderRequest
import com.pelvero.core.network.generated.model.SetNumberOfGuestsRequest
import com.pelvero.core.network.generated.model.VoidOrderItemRequest
import com.pelvero.core.network.generated.model.VoidOrderRequest
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.util.reflect.TypeInfo
import java.util.UUID
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Client for the order endpoints. All three constructor arguments pass straight to ApiClient.
 * baseUrl defaults to a local address on port 5000, so callers aiming at any other server must
 * pass their own. The engine and config default to null, and what that means is up to ApiClient.
 * The class and every method are open, so a subclass or test double can override a single endpoint
 * and inherit the rest.
 */
open class OrderApi(
    baseUrl: String = "http://localhost:5000",
    httpClientEngine: HttpClientEngine? = null,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
) : ApiClient(baseUrl, httpClientEngine, httpClientConfig) {

    /**
     * Get closed/completed orders with filter, sort, and pagination.
     * 
     * @param filter  (optional)
     * @param sort  (optional)
     * @param page  (optional)
     * @param pageSize  (optional)
     * @return [PagedListOfPosClosedOrderDto]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersClosedGet(filter: OrderHistoryFilter?, sort: OrderHistorySort?, page: Int?, pageSize: Int?) : HttpResponse<PagedListOfPosClosedOrderDto> {
        // No auth scheme names are listed, and the config below sets requiresAuthentication to
        // false. Every method in this class does the same, so none of them attaches credentials
        // itself.
        val localVariableAuthNames = listOf<String>()

        // A GET here carries no payload. The body is therefore Ktor's EmptyContent, and the call
        // goes through request rather than jsonRequest.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        // Each query name maps to a list, so one name could carry several values. In this method
        // each name gets at most one.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        // Only non-null arguments are added, so passing all four as null leaves the map empty. For
        // example, filter = null, sort = null, page = 2 and pageSize = 25 yields {page=[2],
        // pageSize=[25]}.
        if (filter != null) {
            // The string template calls toString on OrderHistoryFilter, so the value sent is
            // whatever that type prints.
            localVariableQuery["filter"] = listOf("$filter")
        }
        if (sort != null) {
            // The sort value is rendered the same way, through toString of OrderHistorySort, and
            // is added only when non-null.
            localVariableQuery["sort"] = listOf("$sort")
        }
        if (page != null) {
            // Ints print in plain decimal. A page of 0 or a negative number is sent as given,
            // because no range check happens here.
            localVariableQuery["page"] = listOf("$page")
        }
        if (pageSize != null) {
            // pageSize is checked independently of page. Either one can be sent without the other.
            localVariableQuery["pageSize"] = listOf("$pageSize")
        }
        // No per-call headers are set. This map stays empty in every method of this class.
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // RequestConfig gathers method, path, query and headers into one object. This path has no
        // placeholders, so it is used verbatim.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/api/v1/pos/orders/closed",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // Suspends the coroutine until request returns. Nothing in this method inspects the status
        // or reads the body.
        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // typeOf captures the full generic type at compile time. The try/catch turns any
        // reflection failure into null, so the method still returns and TypedBodyProvider then has
        // only the class to go on.
        val type: KType? = try { typeOf<PagedListOfPosClosedOrderDto>() } catch (e: Throwable) { null }
        // Pairs the raw response with the paged DTO's type info. Turning the body into
        // PagedListOfPosClosedOrderDto is left to HttpResponse and TypedBodyProvider.
        return HttpResponse(response, TypedBodyProvider(TypeInfo(PagedListOfPosClosedOrderDto::class, type)))
    }


    /**
     * Accept order
     * 
     * @param id 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdAcceptPatch(id: UUID) : HttpResponse<Unit> {
        // The auth list is empty here too; the order id in the path is the only input this call
        // sends.
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // "{"+"id"+"}" builds the literal text {id}, and replace swaps it for the UUID's toString.
        // For example, 123e4567-e89b-12d3-a456-426614174000 gives
        // /api/v1/pos/orders/123e4567-e89b-12d3-a456-426614174000/accept. A UUID contains only hex
        // digits and hyphens, so nothing in it needs escaping.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/accept".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // The body is EmptyContent, so this PATCH goes through request, not jsonRequest.
        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // Unit as the expected type means the caller gets the response wrapper but no decoded
        // payload.
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Begin billing
     * 
     * @param id 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdBeginBillingPatch(id: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // Same shape as the accept call: PATCH, no body, one {id} placeholder. Only the final path
        // segment, begin-billing, differs.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/begin-billing".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // Unit result again, so any data the server returns for begin-billing is not typed here.
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Get the bills of an order.
     * 
     * @param id 
     * @return [PosOrderBillsDto]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdBillsGet(id: UUID) : HttpResponse<PosOrderBillsDto> {
        // A read of one order's bills. It takes only the id and sends no query parameters.
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // GET on a sub-resource of a single order. The id is substituted exactly as in the PATCH
        // calls.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/api/v1/pos/orders/{id}/bills".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // The result is typed as PosOrderBillsDto. If typeOf fails, the PosOrderBillsDto class
        // alone is passed on.
        val type: KType? = try { typeOf<PosOrderBillsDto>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(PosOrderBillsDto::class, type)))
    }


    /**
     * Close an order as complimentary.
     * 
     * @param id 
     * @param closeAsComplimentaryRequest 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdCloseComplimentaryPatch(id: UUID, closeAsComplimentaryRequest: CloseAsComplimentaryRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // The request model itself becomes the body. Whatever CloseAsComplimentaryRequest holds is
        // passed on, and nothing is validated or copied here.
        val localVariableBody = closeAsComplimentaryRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/close-complimentary".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // Because the body is a model rather than EmptyContent, this call goes through
        // jsonRequest. That rule holds for every method below that takes a request object.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Close order
     * 
     * @param id 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdClosePatch(id: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // Unlike close-complimentary, this close sends no body, so it uses request and
        // EmptyContent.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/close".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // Unit result: success or failure has to be read from the HttpResponse itself.
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Attach customer to order
     * 
     * @param id 
     * @param attachCustomerRequest 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdCustomerPatch(id: UUID, attachCustomerRequest: AttachCustomerRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // AttachCustomerRequest is sent as the body. The order is chosen only by the id in the
        // path.
        val localVariableBody = attachCustomerRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/customer".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // jsonRequest is used since a model body is present.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Remove an order-level discount.
     * 
     * @param id 
     * @param discountId 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdDiscountsDiscountIdDelete(id: UUID, discountId: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // A DELETE here carries no body.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // Two placeholders are replaced in turn. Replacing {id} first cannot alter {discountId},
        // because that text never contains the exact sequence {id}. For example, ids A and B give
        // /api/v1/pos/orders/A/discounts/B.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.DELETE,
            path = "/api/v1/pos/orders/{id}/discounts/{discountId}".replace("{"+"id"+"}", "$id").replace("{"+"discountId"+"}", "$discountId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // Removing a discount returns Unit, unlike applying one, which returns a UUID.
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Apply order-level discount.
     * 
     * @param id 
     * @param applyOrderDiscountRequest 
     * @return [UUID]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdDiscountsPost(id: UUID, applyOrderDiscountRequest: ApplyOrderDiscountRequest) : HttpResponse<UUID> {
        val localVariableAuthNames = listOf<String>()

        // ApplyOrderDiscountRequest is the body. The discount's target order comes only from the
        // path.
        val localVariableBody = applyOrderDiscountRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/api/v1/pos/orders/{id}/discounts".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // Model body, so jsonRequest.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // The reply is typed as a single UUID rather than a DTO. That UUID is what the
        // discount-removal call takes as its discountId.
        val type: KType? = try { typeOf<UUID>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(UUID::class, type)))
    }


    /**
     * Fire an order to the kitchen.
     * 
     * @param id 
     * @param fireToKitchenRequest 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdFirePost(id: UUID, fireToKitchenRequest: FireToKitchenRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // FireToKitchenRequest is the body. This is a POST where most state changes in this class
        // use PATCH.
        val localVariableBody = fireToKitchenRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/api/v1/pos/orders/{id}/fire".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // Goes through jsonRequest because a model is attached.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Get order details by ID.
     * 
     * @param id 
     * @return [OrderByIdDto]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdGet(id: UUID) : HttpResponse<OrderByIdDto> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // The path is just /{id} under the orders root. This is the only single-order GET that
        // returns the full OrderByIdDto.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/api/v1/pos/orders/{id}".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // Typed as OrderByIdDto, falling back to the bare class if typeOf throws.
        val type: KType? = try { typeOf<OrderByIdDto>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(OrderByIdDto::class, type)))
    }


    /**
     * Set number of guests for an order.
     * 
     * @param id 
     * @param setNumberOfGuestsRequest 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdGuestsPatch(id: UUID, setNumberOfGuestsRequest: SetNumberOfGuestsRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // SetNumberOfGuestsRequest carries the guest count. No range check is made on it here.
        val localVariableBody = setNumberOfGuestsRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/guests".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // jsonRequest, because the body is a model.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Issue a bill for an order
     * 
     * @param id 
     * @param issueBillRequest 
     * @return [IssueBillResponse]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdIssueBillPost(id: UUID, issueBillRequest: IssueBillRequest) : HttpResponse<IssueBillResponse> {
        val localVariableAuthNames = listOf<String>()

        // IssueBillRequest is the body of this POST.
        val localVariableBody = issueBillRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/api/v1/pos/orders/{id}/issue-bill".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // Unlike most state changes here, issuing a bill returns a typed body, IssueBillResponse.
        val type: KType? = try { typeOf<IssueBillResponse>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(IssueBillResponse::class, type)))
    }


    /**
     * Remove complimentary marker from an item.
     * 
     * @param id 
     * @param itemId 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdItemsItemIdComplimentaryDelete(id: UUID, itemId: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // This DELETE uses the same path as the PATCH that marks an item complimentary. Only the
        // HTTP method tells the two apart.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.DELETE,
            path = "/api/v1/pos/orders/{id}/items/{itemId}/complimentary".replace("{"+"id"+"}", "$id").replace("{"+"itemId"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // Unit result. The call carries no body either way.
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Mark an item as complimentary.
     * 
     * @param id 
     * @param itemId 
     * @param markOrderItemComplimentaryRequest 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdItemsItemIdComplimentaryPatch(id: UUID, itemId: UUID, markOrderItemComplimentaryRequest: MarkOrderItemComplimentaryRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // MarkOrderItemComplimentaryRequest is the body. The order and the item are picked only by
        // the two path ids.
        val localVariableBody = markOrderItemComplimentaryRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // Both {id} and {itemId} are replaced. {itemId} does not contain {id}, so the first
        // replace leaves it whole.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/items/{itemId}/complimentary".replace("{"+"id"+"}", "$id").replace("{"+"itemId"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Remove an item from an order.
     * 
     * @param id 
     * @param itemId 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdItemsItemIdDelete(id: UUID, itemId: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // DELETE on the item path itself. Unlike the void call further down, it sends no request
        // model.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.DELETE,
            path = "/api/v1/pos/orders/{id}/items/{itemId}".replace("{"+"id"+"}", "$id").replace("{"+"itemId"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // Unit result, so the caller learns the outcome only from the response wrapper.
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Apply a line-item discount.
     * 
     * @param id 
     * @param itemId 
     * @param applyItemDiscountRequest 
     * @return [UUID]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdItemsItemIdDiscountsPost(id: UUID, itemId: UUID, applyItemDiscountRequest: ApplyItemDiscountRequest) : HttpResponse<UUID> {
        val localVariableAuthNames = listOf<String>()

        // ApplyItemDiscountRequest is the body. The item is targeted through {itemId} in the path.
        val localVariableBody = applyItemDiscountRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // Same two-placeholder substitution as the other item routes, ending in /discounts.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/api/v1/pos/orders/{id}/items/{itemId}/discounts".replace("{"+"id"+"}", "$id").replace("{"+"itemId"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // Like the order-level discount, a line-item discount returns a bare UUID.
        val type: KType? = try { typeOf<UUID>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(UUID::class, type)))
    }


    /**
     * Change an item&#39;s quantity.
     * 
     * @param id 
     * @param itemId 
     * @param changeOrderItemQuantityRequest 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdItemsItemIdQuantityPatch(id: UUID, itemId: UUID, changeOrderItemQuantityRequest: ChangeOrderItemQuantityRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // ChangeOrderItemQuantityRequest carries the new quantity. Zero or negative values are
        // passed on unchecked here.
        val localVariableBody = changeOrderItemQuantityRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/items/{itemId}/quantity".replace("{"+"id"+"}", "$id").replace("{"+"itemId"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // jsonRequest, because a model body is present.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Mark an ordered item as served.
     * 
     * @param id 
     * @param itemId 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdItemsItemIdServedPatch(id: UUID, itemId: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // No body: marking an item served needs only the two ids.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // PATCH to /items/{itemId}/served after both ids are substituted.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/items/{itemId}/served".replace("{"+"id"+"}", "$id").replace("{"+"itemId"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Void a single item from an order.
     * 
     * @param id 
     * @param itemId 
     * @param voidOrderItemRequest 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdItemsItemIdVoidPatch(id: UUID, itemId: UUID, voidOrderItemRequest: VoidOrderItemRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // VoidOrderItemRequest is the body, which sets this call apart from the bodiless item
        // DELETE above.
        val localVariableBody = voidOrderItemRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/items/{itemId}/void".replace("{"+"id"+"}", "$id").replace("{"+"itemId"+"}", "$itemId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // Model body, so jsonRequest.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Add a line item to an order.
     * 
     * @param id 
     * @param addOrderItemRequest 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdItemsPost(id: UUID, addOrderItemRequest: AddOrderItemRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // AddOrderItemRequest is the body. The order gets it through the {id} in the path.
        val localVariableBody = addOrderItemRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/api/v1/pos/orders/{id}/items".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // Adding an item returns Unit. Unlike creating an order, this call gives the caller no id
        // for the new line.
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Mark order as training mode.
     * 
     * @param id 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdMarkTrainingPatch(id: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // No body: training mode is set with the order id alone.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // PATCH to /mark-training. This class has no call that clears the mark.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/mark-training".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Reject order.
     * 
     * @param id 
     * @param rejectOrderRequest 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdRejectPatch(id: UUID, rejectOrderRequest: RejectOrderRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // RejectOrderRequest is the body, while accept sends none.
        val localVariableBody = rejectOrderRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/reject".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // jsonRequest, since a model is attached.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Reopen a closed order.
     * 
     * @param id 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdReopenPatch(id: UUID) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // No body: the order to reopen is identified only by the id.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // PATCH to /reopen. Its counterparts in this class are close and close-complimentary.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/reopen".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Void an order.
     * 
     * @param id 
     * @param voidOrderRequest 
     * @return void
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersIdVoidPatch(id: UUID, voidOrderRequest: VoidOrderRequest) : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>()

        // VoidOrderRequest is the body. It applies to the whole order, whereas
        // VoidOrderItemRequest applies to one item.
        val localVariableBody = voidOrderRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.PATCH,
            path = "/api/v1/pos/orders/{id}/void".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        // jsonRequest, because a model body is present.
        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        val type: KType? = try { typeOf<Unit>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(Unit::class, type)))
    }


    /**
     * Get open orders.
     * 
     * @return [kotlin.collections.List<PosDashboardOrderDto>]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersOpenGet() : HttpResponse<List<PosDashboardOrderDto>> {
        val localVariableAuthNames = listOf<String>()

        // Takes no arguments at all. Query and headers stay empty and the body is EmptyContent.
        val localVariableBody = io.ktor.client.utils.EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // Fixed path with no placeholders, so no replace step is needed.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.GET,
            path = "/api/v1/pos/orders/open",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = request(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // typeOf keeps the element type, List<PosDashboardOrderDto>, which the class literal
        // cannot express.
        val type: KType? = try { typeOf<List<PosDashboardOrderDto>>() } catch (e: Throwable) { null }
        // List::class is the erased raw class. If typeOf failed and type is null, the element type
        // PosDashboardOrderDto is no longer carried in the TypeInfo.
        return HttpResponse(response, TypedBodyProvider(TypeInfo(List::class, type)))
    }


    /**
     * Create a new order.
     * 
     * @param createOrderRequest 
     * @return [UUID]
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun apiV1PosOrdersPost(createOrderRequest: CreateOrderRequest) : HttpResponse<UUID> {
        val localVariableAuthNames = listOf<String>()

        // CreateOrderRequest is the body. It is the only input, since no order id exists yet.
        val localVariableBody = createOrderRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, List<String>>()

        // POST to the collection root, with no placeholders to replace.
        val localVariableConfig = RequestConfig<Any?>(
            method = RequestMethod.POST,
            path = "/api/v1/pos/orders",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
        )

        val response = jsonRequest(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames,
        )
        // The reply is typed as a single UUID. That is the form of id every other method here
        // takes as its id argument.
        val type: KType? = try { typeOf<UUID>() } catch (e: Throwable) { null }
        return HttpResponse(response, TypedBodyProvider(TypeInfo(UUID::class, type)))
    }

}
